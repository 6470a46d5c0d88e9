/*
 * Shows a horizontal row of cover images from a list of MovieDetails, sized from AppHelper's
 * medium grid width. Cells are taller on a television and flatter on a phone. Each holder installs
 * its own click listener once, when it is created; that listener reports the holder's adapter
 * position to the ProgressListener that onBindViewHolder copies from the adapter. Every cell sends
 * downward focus to R.id.btnPopularMore, and the last cell also sends rightward focus there.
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
public final class SecondRowAdapter extends RecyclerView.Adapter {
    Context context;
    List<MovieDetails> items;
    /**
     * Copied into each holder at bind time, so a listener set later reaches only cells bound after
     * that.
     */
    public ProgressListener itemClickListener;

    public SecondRowAdapter(Context context, List<MovieDetails> list) {
        this.context = context;
        // The list is stored as given and must not be null, since getItemCount calls size on it.
        this.items = list;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * One layout for every cell; the adapter declares a single view type.
     */
    int layoutRes = R.layout.chandaya_row_second;

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false);
        // The context is cast to Activity, so this throws ClassCastException unless the adapter
        // was built with an Activity.
        if (AppHelper.isTelevision((Activity) this.context)) {
            inflate.setPadding((int) AppHelper.dpToPx(this.context, 5.0f), (int) AppHelper.dpToPx(this.context, 15.0f), 0, (int) AppHelper.dpToPx(this.context, 15.0f));
            inflate.getLayoutParams().width = (int) AppHelper.getGridItemWidthMedium(this.context);
            // Television cells are four fifths as tall as wide: a width of 500 px gives a height
            // of 400.
            inflate.getLayoutParams().height = (int) (((double) ((int) AppHelper.getGridItemWidthMedium(this.context))) * 0.8d);
        } else {
            // On phones only the left and top get 3 dp of padding; the right and bottom get none.
            inflate.setPadding((int) AppHelper.dpToPx(this.context, 3.0f), (int) AppHelper.dpToPx(this.context, 3.0f), (int) AppHelper.dpToPx(this.context, 0.0f), 0);
            inflate.getLayoutParams().width = (int) AppHelper.getGridItemWidthMedium(this.context);
            // A width of 500 px gives 500 / 1.875 = 266.67, truncated to 266.
            inflate.getLayoutParams().height = (int) (((double) ((int) AppHelper.getGridItemWidthMedium(this.context))) / 1.875d);
        }
        return new SecondRowViewHolder(inflate);
    }

    public final class SecondRowViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        Chandaya_FocusRelativeLayout focusLayout;
        ProgressListener clickListener;

        public SecondRowViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.imageCategory);
            focusLayout=(Chandaya_FocusRelativeLayout)itemView.findViewById(R.id.lnr_item1);
            // The click listener is attached once per holder rather than per bind. It reads the
            // holder's clickListener when clicked, so it always uses the listener from the latest
            // bind.
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is taken at click time. It can be NO_POSITION (-1) while
                        // the adapter has pending updates.
                        clickListener.onProgress(getAdapterPosition());
                    }
                }
            });
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SecondRowViewHolder viewHolder = (SecondRowViewHolder) holder;
        AppHelper.dpToPx(this.context, 30.0f);
        // The default movie drawable serves as both placeholder and error image.
        RequestCreator request = Picasso.get().load(items.get(position).cover).error(R.drawable.chandaya_default_movie).placeholder(R.drawable.chandaya_default_movie);
        request.noFade();
        request.into(viewHolder.poster, null);
        viewHolder.clickListener = this.itemClickListener;
        // The focus handler is set again on every bind because recycled holders move between
        // positions.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The last item hands focus to the "more" button
                if (viewHolder.getAdapterPosition() == getItemCount() - 1) {
                    viewHolder.itemView.setNextFocusRightId(R.id.btnPopularMore);
                }
            }
        });
        // Downward focus goes to the more button from every cell, whatever its position.
        viewHolder.itemView.setNextFocusDownId(R.id.btnPopularMore);
    }
}
