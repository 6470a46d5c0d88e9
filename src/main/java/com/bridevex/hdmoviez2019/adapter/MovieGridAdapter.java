/*
 * Shows MovieDetails items as poster cells in a RecyclerView. Each cell's height is fixed from
 * posterWidth when the cell is created. Binding puts the movie's id into the title view, loads
 * cover with Picasso, and sends taps to the public clickListener with the tap-time adapter
 * position. TvMovieGridAdapter changes only posterWidth.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Poster grid of a category on a phone: two posters across, each with its title below.
 */
public class MovieGridAdapter extends RecyclerView.Adapter {
    final Context context;
    final List<MovieDetails> items;
    public ProgressListener clickListener;

    public MovieGridAdapter(Context context, List<MovieDetails> list) {
        this.context = context;
        this.items = list;
    }

    /** Poster width in pixels; the height is 1.5 times it. */
    int posterWidth() {
        // This is half the shorter screen side, so rotation does not change it: a 1080 by 1920
        // screen gives 540.
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels) / 2;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chandaya_list_item_movie, parent, false);
        // Only the height is set, and only once per created view: 540 × 1.5 = 810 pixels. Recycled
        // cells keep the height they were created with.
        view.getLayoutParams().height = (int) (posterWidth() * 1.5);
        return new GridViewHolder(view);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GridViewHolder viewHolder = (GridViewHolder) holder;
        MovieDetails movie = items.get(position);
        // The text shown is the movie's id field.
        viewHolder.title.setText(movie.id);
        RequestCreator request = Picasso.get().load(movie.cover);
        request.noFade();
        request.placeholder(R.drawable.chandaya_default_movie).error(R.drawable.chandaya_default_movie).into(viewHolder.poster, null);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // It is checked at tap time, so a listener set after binding still gets taps;
                // while it is null, taps are dropped.
                if (clickListener != null) {
                    clickListener.onProgress(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    static final class GridViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;

        GridViewHolder(View itemView) {
            super(itemView);
            // The layout chandaya_list_item_movie must contain grid_item_poster and vote_text.
            poster = (ImageView) itemView.findViewById(R.id.grid_item_poster);
            title = (TextView) itemView.findViewById(R.id.vote_text);
        }
    }
}
