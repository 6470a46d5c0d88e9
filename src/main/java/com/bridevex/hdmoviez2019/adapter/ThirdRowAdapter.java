/*
 * Shows a horizontal row of portrait cells, each with a title and a cover, from a list of
 * MovieDetails. Every cell is AppHelper's large grid width wide and 1.5 times as tall. The
 * category string passed in picks the focus routes that each cell sets when its focus changes. Up,
 * down and, for the last cell, right lead to named "more" buttons or to R.id.rcv_fifth. Clicks go
 * through a listener attached once in each holder, which reports the adapter position to the
 * ProgressListener copied from the adapter at bind time.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

@SuppressWarnings("ALL")
public final class ThirdRowAdapter extends RecyclerView.Adapter {
    /**
     * Compared in the focus handler with equals, so it must not be null. A value matching none of
     * the three names leaves the focus targets unchanged.
     */
    String category;
    Context context;
    List<MovieDetails> items;
    public ProgressListener itemClickListener;
    /**
     * Set in the constructor to the shorter screen side in pixels.
     */
    int screenWidth=120;

    public ThirdRowAdapter(Context context, List<MovieDetails> list, String category) {
        this.context = context;
        this.items = list;
        this.category = category;
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Use the shorter side of the screen
        this.screenWidth = metrics.widthPixels;
        if (metrics.widthPixels > metrics.heightPixels) {
            this.screenWidth = metrics.heightPixels;
        }
    }

    public final int getItemViewType(int position) {
        // For any position inside the list this returns the position itself. Each position is then
        // its own view type, so a holder is reused only for the same position.
        return position % this.items.size();
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final long getItemId(int position) {
        // Item ids equal positions, so an item's id changes when items shift.
        return position;
    }

    /**
     * One layout resource for all cells; the cells differ only in the view type number.
     */
    int layoutRes = R.layout.chandaya_row_third;


    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false);
        inflate.getLayoutParams().width = (int) AppHelper.getGridItemWidthLarge(this.context);
        // A width of 300 px gives a height of 450. Unlike the other rows, the size here does not
        // depend on being a television.
        inflate.getLayoutParams().height = (int) (((double) ((int) AppHelper.getGridItemWidthLarge(this.context))) * 1.5d);
        final ThirdRowViewHolder viewHolder = new ThirdRowViewHolder(inflate);
        // The context is cast to Activity for the television check, so the adapter needs an
        // Activity. Television cells get 8 dp of padding and phone cells 3 dp, with none on the
        // right.
        if (AppHelper.isTelevision((Activity) this.context)) {
            inflate.setPadding((int) AppHelper.dpToPx(this.context, 8.0f), (int) AppHelper.dpToPx(this.context, 8.0f), 0, (int) AppHelper.dpToPx(this.context, 8.0f));
        } else {
            inflate.setPadding((int) AppHelper.dpToPx(this.context, 3.0f), (int) AppHelper.dpToPx(this.context, 3.0f), 0, (int) AppHelper.dpToPx(this.context, 3.0f));
        }
        return viewHolder;
    }

    public final class ThirdRowViewHolder extends RecyclerView.ViewHolder {
        Button bookmarkButton;
        ProgressListener clickListener;
        RelativeLayout frame;
        ImageView poster;
        TextView title;

        /**
         * Views are looked up once here and reused across binds.
         */
        public ThirdRowViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.img_title_item3);
            this.frame = (RelativeLayout) view.findViewById(R.id.frame_item3);
            this.title = (TextView) view.findViewById(R.id.tv_title_item3);
            this.bookmarkButton = (Button) view.findViewById(R.id.btn_bookmark_item);
            view.setClickable(true);
            // Attached once per holder, this listener reads clickListener when the click happens,
            // so it uses whatever the latest bind assigned. A null listener ignores the click.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ThirdRowViewHolder.this.clickListener != null) {
                        // The position is read at click time and can be NO_POSITION (-1) during
                        // pending updates.
                        ThirdRowViewHolder.this.clickListener.onProgress(ThirdRowViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThirdRowViewHolder viewHolder = (ThirdRowViewHolder) holder;
        final MovieDetails movieDetails = this.items.get(position);
        viewHolder.title.setText(movieDetails.id);
        // With a null cover, this bind skips only the poster request.
        if (movieDetails.cover != null) {
            RequestCreator request = Picasso.get().load(movieDetails.cover).error(R.drawable.chandaya_default_movie).placeholder(R.drawable.chandaya_default_movie);
            request.noFade();
            request.into(viewHolder.poster, null);
        }
        // The listener is copied at each bind, so a listener set on the adapter later reaches only
        // cells bound after that.
        viewHolder.clickListener = this.itemClickListener;
        // The targets are set on both gain and loss of focus. They are therefore in place before
        // the next D-pad press from a focused cell.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Route D-pad focus to the neighbouring sections of this category
                if (category.equals("getPopular")) {
                    viewHolder.itemView.setNextFocusDownId(R.id.btnTrendingMore);
                    viewHolder.itemView.setNextFocusUpId(R.id.btnPopularMore);
                    if (viewHolder.getAdapterPosition() == getItemCount() - 1) {
                        viewHolder.itemView.setNextFocusRightId(R.id.btnTrendingMore);
                        return;
                    }
                    return;
                }
                // Trending cells go up to their own more button and down to the last-update more
                // button. The last cell also goes right to that button.
                if (category.equals("getTrending")) {
                    viewHolder.itemView.setNextFocusDownId(R.id.btnLastUpdateMore);
                    viewHolder.itemView.setNextFocusUpId(R.id.btnTrendingMore);
                    if (viewHolder.getAdapterPosition() == getItemCount() - 1) {
                        viewHolder.itemView.setNextFocusRightId(R.id.btnLastUpdateMore);
                        return;
                    }
                    return;
                }
                // Last-update cells go up to their own more button and down to R.id.rcv_fifth. The
                // last cell also goes right to that list.
                if (category.equals("getLastUpdate")) {
                    viewHolder.itemView.setNextFocusDownId(R.id.rcv_fifth);
                    viewHolder.itemView.setNextFocusUpId(R.id.btnLastUpdateMore);
                    if (viewHolder.getAdapterPosition() == getItemCount() - 1) {
                        viewHolder.itemView.setNextFocusRightId(R.id.rcv_fifth);
                    }
                }
            }
        });
    }
}
