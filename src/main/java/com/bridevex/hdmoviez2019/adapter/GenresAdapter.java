/*
 * Binds MediaLink items to RecyclerView cells inflated from a layout the caller chooses. Each
 * cell's image is loaded with Picasso, and taps are reported through the public progressListener.
 * onCreateViewHolder inflates the layout and looks up its two views once per cell;
 * onBindViewHolder fills them for a position and sets the click handler.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.model.MediaLink;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Genre tiles: each MediaLink shows its name (url) over its image (subtitle).
 */
public final class GenresAdapter extends RecyclerView.Adapter {
    /**
     * This layout must contain img_genres and tv_genres. Otherwise the holder's fields are null
     * and binding throws.
     */
    final int layoutRes;
    final Activity activity;
    final List<MediaLink> items;
    /**
     * It is read when a cell is tapped, not when the cell is bound, so it can be set after
     * binding. While it is null, taps do nothing.
     */
    public ProgressListener progressListener;

    public GenresAdapter(int layoutRes, Activity activity, List<MediaLink> list) {
        this.layoutRes = layoutRes;
        this.activity = activity;
        this.items = list;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GenreViewHolder viewHolder = (GenreViewHolder) holder;
        MediaLink genre = items.get(position);
        viewHolder.name.setText(genre.url);
        RequestCreator request = Picasso.get().load(genre.subtitle);
        request.noFade();
        // The same drawable shows while the image loads and when loading fails. noFade shows the
        // image without a fade-in.
        request.placeholder(R.drawable.chandaya_loadingrectangle).error(R.drawable.chandaya_loadingrectangle).into(viewHolder.image, null);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (progressListener != null) {
                    // The position is taken at tap time, so it stays correct after items move. It
                    // is RecyclerView.NO_POSITION (-1) while the item is being removed.
                    progressListener.onProgress(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    static final class GenreViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        GenreViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_genres);
            name = (TextView) itemView.findViewById(R.id.tv_genres);
        }
    }
}
