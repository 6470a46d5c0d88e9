/*
 * Lists episodes from a list of MovieItem, one text row each, and reports a tapped row's position
 * to a Callbacks.ProgressListener. The listener is copied into each holder when it is bound, so
 * taps on rows bound before a listener was set do nothing until those rows are bound again.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.model.MovieItem;
import com.bridevex.hdmoviez2019.util.Callbacks;

import java.util.ArrayList;

public final class EpisodeAdapter extends RecyclerView.Adapter {

    public final ArrayList<MovieItem> items;

    public Callbacks.ProgressListener listener;

    public EpisodeAdapter(ArrayList<MovieItem> items) { this.items = items; }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chandaya_list_episode_movie, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        MovieItem movieItem = items.get(position);

        // The row text comes from the item's poster field, trimmed, so that field must be
        // non-null.
        String epi = movieItem.poster;
        viewHolder.titleView.setText(epi.trim());
        viewHolder.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return (items != null ? items.size() : 0);
    }

    static final class EpisodeViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;

        Callbacks.ProgressListener listener;

        EpisodeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.episode_name);
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap does nothing, not even the colour change; with one,
                    // the title is recoloured before the position is reported.
                    if (listener != null) {
                        titleView.setTextColor(Color.parseColor("#9b5806"));
                        listener.onProgress(getAdapterPosition());
                    }
                }
            });
        }

    }

    public interface EpisodeClickListener extends Callbacks.ProgressListener {
    }
}
