/*
 * Shows the download list from a database cursor, one row per record. onBindViewHolder moves the
 * cursor to the row, reads the title, status and poster columns, and sets the status text, which
 * of play or retry is visible, the poster and the split title. The cursor is held in a static
 * field, so every adapter instance and getCursor() share the one most recently passed to a
 * constructor. Button taps go out through the ProgressCallback copied into each holder at bind
 * time, so a listener set on the adapter reaches a row only after that row is bound again.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_Listener.DownloadProgressCallbacks.ProgressCallback;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.util.RoundedTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class DownloadAdapter extends RecyclerView.Adapter {

    /**
     * Static, so constructing a second adapter replaces the cursor seen by the first and by
     * getCursor().
     */
    private static Cursor cursor;

    public ProgressCallback listener;

    public DownloadAdapter(Cursor cursor) {
        DownloadAdapter.cursor = cursor;
    }

    public static Cursor getCursor() { return cursor; }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.chandaya_list_download, parent, false);
        // In TV mode each row gets a bottom-border background; otherwise the layout's own
        // background stays.
        if (Chandaya_HomeActivity.isTvMode) {
            Resources resources = context.getResources();
            view.setBackground(resources.getDrawable(R.drawable.chandaya_border_bottom));
        }

        return new DownloadViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        // Columns are read by index: 2 is the title, 5 the status and 6 the poster location.
        // Column 5 must be non-null for the contains checks.
        cursor.moveToPosition(position);
        String title = cursor.getString(2);
        String status = "";
        // Matched by substring in this order: "-1" gives Failed, any other value containing "0"
        // gives Downloading (so "10" does too), and the rest, such as "1", give Complete. Each
        // branch sets both buttons because recycled holders keep the visibility of their previous
        // row.
        if (cursor.getString(5).contains("-1")) {
            status = "Failed";
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.retryButton.setVisibility(View.VISIBLE);
        } else if (cursor.getString(5).contains("0")) {
            status = "Downloading";
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.retryButton.setVisibility(View.GONE);
        } else {
            status = "Complete";
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.retryButton.setVisibility(View.GONE);
        }
        viewHolder.statusView.setText(status);

        final String poster = cursor.getString(6);
        // First load is restricted to the offline policy; the callback loads the poster again without it.
        RequestCreator request = Picasso.get().load(poster);
        request.networkPolicy(NetworkPolicy.OFFLINE);
        RequestCreator transformed = request.transform(new RoundedTransformation());
        transformed.noFade();
        transformed.fit()
                .placeholder(R.drawable.chandaya_default_movie)
                .into(viewHolder.posterView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // If this load also fails, the error drawable replaces the placeholder;
                        // the final callback does nothing either way.
                        RequestCreator retry = Picasso.get()
                                .load(poster)
                                .error(R.drawable.chandaya_default_movie);
                        retry.noFade();
                        retry.fit().into(viewHolder.posterView, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                    }
                });
        viewHolder.posterView.setAdjustViewBounds(true);

        // Titles of the form "season:::name" are split: "S1:::Pilot " shows "S1" in titleView and
        // "Pilot" in subtitleView. Without the separator, titleView is hidden and the whole
        // trimmed title goes to subtitleView.
        String season = title.trim();
        if (season.contains(":::")) {
            String[] ssn = season.split(":::");
            season = ssn[0];
            title = ssn[1];
            viewHolder.titleView.setText(season);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }
        viewHolder.subtitleView.setText(title.trim());

        // Copied here rather than read at click time, so each holder uses the listener that was
        // set when it was last bound.
        viewHolder.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null cursor counts as an empty list.
        return (cursor != null) ? cursor.getCount() : 0;
    }

    /**
     * Holds one download row's views; each of the three buttons reports the row's adapter position
     * and an action code to the holder's listener.
     */
    static final class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        final TextView titleView;

        final TextView subtitleView;

        final TextView statusView;

        final ImageView posterView;

        final Button playButton;
        final Button deleteButton;
        final Button retryButton;


        ProgressCallback listener;

        DownloadViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.episode_name_download);
            subtitleView = itemView.findViewById(R.id.tvCity);
            statusView = itemView.findViewById(R.id.tvCondition);
            posterView = itemView.findViewById(R.id.list_image);
            playButton = itemView.findViewById(R.id.download_play);
            deleteButton = itemView.findViewById(R.id.download_del);
            retryButton = itemView.findViewById(R.id.download_retry);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Actions passed to the callback: 0 = play, 1 = retry, 2 = delete
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProgress(getAdapterPosition(), 0);
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProgress(getAdapterPosition(), 2);
                    }
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the shared static cursor on the tapped row before the callback runs,
                    // so getCursor() returns it positioned there.
                    cursor.moveToPosition(getAdapterPosition());

                    if (listener != null) {
                        listener.onProgress(getAdapterPosition(), 1);
                    }
                }
            });
        }

        /**
         * Adds three entries in group 0 with order 0; ids 1001, 1002 and 1003 tell Play, Delete
         * and Delete with file apart when an entry is chosen.
         */
        @Override
        public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
            menu.add(0, 1001, 0, "Play");
            menu.add(0, 1002, 0, "Delete");
            menu.add(0, 1003, 0, "Delete with file");
        }

    }

    /**
     * Adds no methods to ProgressCallback.
     */
    public interface DownloadClickListener extends ProgressCallback {
    }
}
