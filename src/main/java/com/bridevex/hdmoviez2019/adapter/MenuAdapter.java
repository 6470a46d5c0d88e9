/*
 * Builds a menu list from Quality items in a caller-chosen layout, using each item's rank as the
 * icon drawable id and its url as the label. A tap reports the row's current adapter position to
 * the adapter's listener.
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
import com.bridevex.hdmoviez2019.model.Quality;
import com.bridevex.hdmoviez2019.util.Callbacks;

import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter {

    Context context;
    int layoutId;
    List<Quality> items;

    public Callbacks.ProgressListener listener;

    public MenuAdapter(int layoutId, Context context, List<Quality> items) {
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The caller's layout must contain titleMenuPl and iconMenuPf, which MenuViewHolder looks
        // up.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuViewHolder viewHolder = (MenuViewHolder) holder;
        Quality quality = items.get(position);

        viewHolder.iconView.setImageResource(quality.rank);
        viewHolder.titleView.setText(quality.url);
        viewHolder.listener = listener;

        // Set again on every bind. The handler reads the adapter's listener field at tap time, so
        // a listener assigned after binding still gets the tap. getAdapterPosition gives the row's
        // position at that moment rather than the position at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProgress(viewHolder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public final int getItemCount() {
        // items must be non-null.
        return items.size();
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {

        Callbacks.ProgressListener listener;
        TextView titleView;
        ImageView iconView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleMenuPl);
            iconView = itemView.findViewById(R.id.iconMenuPf);
        }
    }
}
