/*
 * Shows similar films from a list of FilmRecord, each with a rounded poster loaded through Picasso
 * and the film's title. A tap reports the row's adapter position to the Callbacks.ProgressListener
 * that was copied into the holder when it was bound.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.util.Callbacks;
import com.bridevex.hdmoviez2019.util.RoundedTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class SimilarMovieAdapter extends RecyclerView.Adapter {

    public final ArrayList<FilmRecord> items;

    private Context context;
    private final boolean selectable;

    public Callbacks.ProgressListener listener;

    public SimilarMovieAdapter(ArrayList<FilmRecord> items) {
        this.items = items;
        this.selectable = false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent each time a holder is created; binding does not read it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.chandaya_list_item_similar_movie, parent, false);
        return new SimilarMovieViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimilarMovieViewHolder viewHolder = (SimilarMovieViewHolder) holder;
        FilmRecord movie = items.get(position);

        String poster = movie.poster;
        // A poster string of five characters or fewer, such as an empty one, skips the image
        // request. poster must be non-null for the length check.
        if (poster.length() > 5) {
            RequestCreator request = Picasso.get().load(poster).transform(new RoundedTransformation());
            request.noFade();
            // fit() sizes the image to the ImageView's measured bounds and noFade skips Picasso's
            // fade-in. With a null callback, load results are not observed.
            request.fit().into(viewHolder.posterView, null);
        }
        viewHolder.posterView.setAdjustViewBounds(true);
        viewHolder.nameView.setText(movie.title);

        // Rows bound before the listener was set ignore taps until they are bound again.
        viewHolder.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return (items != null ? items.size() : 0);
    }

    final class SimilarMovieViewHolder extends RecyclerView.ViewHolder {

        final ImageView posterView;
        final TextView nameView;

        Callbacks.ProgressListener listener;

        SimilarMovieViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.similar_movie_poster);
            nameView = itemView.findViewById(R.id.name);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProgress(getAdapterPosition());
                    }
                }
            });

        }

    }

}
