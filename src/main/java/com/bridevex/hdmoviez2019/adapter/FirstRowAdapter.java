/*
 * Shows a horizontal row of cover images from a list of MovieDetails, one cell per item.
 * onCreateViewHolder sizes each cell from AppHelper's small grid width, with taller cells and
 * wider padding on a television. onBindViewHolder loads the cover with Picasso and installs focus
 * and click handlers on the holder's view. The clicked position goes to the adapter's public
 * itemClickListener. From the last cell, pressing right moves focus to R.id.rcv_second.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridevex.hdmoviez2019.Chandaya_Common.Chandaya_FocusRelativeLayout;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

@SuppressWarnings("ALL")
public final class FirstRowAdapter extends RecyclerView.Adapter {
    Context context;
    List<MovieDetails> items;
    /**
     * One layout for every cell; the adapter declares a single view type.
     */
    int layoutRes = R.layout.chandaya_row_first;
    /**
     * Set by the owner. The click handler reads this field when the click happens, so a listener
     * assigned after binding still gets clicks, and a null listener makes clicks do nothing.
     */
    public ProgressListener itemClickListener;

    /**
     * The list is stored as given and read directly by getItemCount and binding, so it must not be
     * null.
     */
    public FirstRowAdapter(Context context, List<MovieDetails> list) {
        this.context = context;
        this.items = list;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false);
        // The context is cast to Activity, so the adapter must be built with an Activity or this
        // throws ClassCastException.
        if (AppHelper.isTelevision((Activity) this.context)) {
            inflate.setPadding((int) AppHelper.dpToPx(this.context, 5.0f), (int) AppHelper.dpToPx(this.context, 15.0f), 0, (int) AppHelper.dpToPx(this.context, 15.0f));
            inflate.getLayoutParams().width = (int) AppHelper.getGridItemWidthSmall(this.context);
            // Television cells are three quarters as tall as they are wide: a width of 400 px
            // gives a height of 300.
            inflate.getLayoutParams().height = (int) (((double) ((int) AppHelper.getGridItemWidthSmall(this.context))) * 0.75d);
        } else {
            inflate.setPadding((int) AppHelper.dpToPx(this.context, 3.0f), (int) AppHelper.dpToPx(this.context, 3.0f), 0, (int) AppHelper.dpToPx(this.context, 3.0f));
            inflate.getLayoutParams().width = (int) AppHelper.getGridItemWidthSmall(this.context);
            // Phone cells are flatter: a width of 400 px gives 400 / 1.875 = 213.33, truncated to
            // 213.
            inflate.getLayoutParams().height = (int) (((double) ((int) AppHelper.getGridItemWidthSmall(this.context))) / 1.875d);
        }
        return new FirstRowViewHolder(inflate);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FirstRowViewHolder viewHolder = (FirstRowViewHolder) holder;
        // The same drawable serves as both placeholder and error image. Fading is turned off, so
        // the cover replaces it at once.
        RequestCreator request = Picasso.get().load(items.get(position).cover);
        request.noFade();
        request.placeholder(R.drawable.chandaya_loadingrectangle).error(R.drawable.chandaya_loadingrectangle).into(viewHolder.poster, null);
        viewHolder.clickListener = this.itemClickListener;
        // Holders are recycled, so the handlers are set again on every bind to match the cell's
        // current position.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The last item hands focus to the next row
                if (viewHolder.getAdapterPosition() == getItemCount() - 1) {
                    viewHolder.itemView.setNextFocusRightId(R.id.rcv_second);
                } else {
                    // Clears a right-focus target that a recycled holder may have kept from when
                    // it showed the last item.
                    viewHolder.itemView.setNextFocusRightId(View.NO_ID);
                }
            }
        });
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items move. RecyclerView can return NO_POSITION (-1)
                    // while updates are pending.
                    itemClickListener.onProgress(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * clickListener is assigned on each bind. The click handler in onBindViewHolder reads the
     * adapter's itemClickListener instead.
     */
    public final class FirstRowViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        Chandaya_FocusRelativeLayout focusLayout;
        ProgressListener clickListener;

        public FirstRowViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.img_title_item2);
            focusLayout=(Chandaya_FocusRelativeLayout) itemView.findViewById(R.id.lnr_item1);
        }
    }
}
