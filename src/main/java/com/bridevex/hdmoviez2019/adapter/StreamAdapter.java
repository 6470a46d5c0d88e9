/*
 * Lists stream sources from a cursor, one row per record, showing a speed icon, a label and a mark
 * for the cast flag. focusPosition records the last focused row, and binding that row asks it for
 * focus again, so focus comes back to it after a rebind. A tap recolours the row, reports its
 * position to the listener and asks the adapter to rebind the row at playingPosition.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.util.Callbacks;
import com.squareup.picasso.Picasso;

public final class StreamAdapter extends RecyclerView.Adapter {

    public final Cursor cursor;

    public Callbacks.ProgressListener listener;

    /**
     * Holds -1 until set from outside; this class reads it but does not change it.
     */
    public int playingPosition = -1;

    /**
     * The row at this position keeps its text colour on bind, while every other row is reset to
     * white.
     */
    public int selectedPosition;

    /**
     * Starts at 0, so the first row asks for focus when it is first bound.
     */
    public int focusPosition = 0;

    public StreamAdapter(Cursor cursor) { this.cursor = cursor; }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chandaya_list_streaming, parent, false);
        return new StreamViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StreamViewHolder viewHolder = (StreamViewHolder) holder;

        cursor.moveToPosition(position);
        // Columns are read by index: 4 is the label, 2 the cast flag text and 5 the speed level.
        // Column 2 must be non-null.
        String streamLabel = cursor.getString(4);
        String streamQuality = "";
        // Any text containing "true" shows the mark; any other text shows nothing.
        String castMark = (cursor.getString(2).contains("true")) ? "\u2713" : "";
        int speedLevel = cursor.getInt(5);

        int speedIcon = R.drawable.chandaya_ic_speed_01;
        // Levels 2 to 5 pick the matching icon; every other level, including 0, 1 or 6, keeps
        // speed_01.
        switch(speedLevel){
            case 2:speedIcon = R.drawable.chandaya_ic_speed_02; break;
            case 3:speedIcon = R.drawable.chandaya_ic_speed_03; break;
            case 4:speedIcon = R.drawable.chandaya_ic_speed_04; break;
            case 5:speedIcon = R.drawable.chandaya_ic_speed_05; break;
        }
        Picasso.get().load(speedIcon).into(viewHolder.imageView, null);

        viewHolder.nameView.setText("\u25e6 " + streamLabel);
        // streamQuality is still empty here, so the quality view is cleared on every bind.
        viewHolder.qualityView.setText(streamQuality);
        viewHolder.castView.setText(castMark);

        viewHolder.qualityView.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.castView.setBackgroundColor(Color.TRANSPARENT);

        if(position != selectedPosition){
            viewHolder.nameView.setTextColor(Color.WHITE);
            viewHolder.castView.setTextColor(Color.WHITE);
        }

        // Replaced on each bind; it records the holder's current position when the row gains
        // focus.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    focusPosition = viewHolder.getAdapterPosition();
                }
            }
        });
        if(position == focusPosition){
            viewHolder.itemView.requestFocus();
        }


        viewHolder.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return (cursor != null) ? cursor.getCount() : 0;
    }

    final class StreamViewHolder extends RecyclerView.ViewHolder {

        final View itemView;
        final TextView nameView;

        final TextView qualityView;

        final TextView castView;

        final ImageView imageView;

        Callbacks.ProgressListener listener;

        StreamViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameView = itemView.findViewById(R.id.stream_name);
            qualityView = itemView.findViewById(R.id.stream_quality);
            castView = itemView.findViewById(R.id.stream_cast_info);
            imageView = itemView.findViewById(R.id.imgStream);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        nameView.setTextColor(Color.parseColor("#9b5806"));
                        castView.setTextColor(Color.parseColor("#9b5806"));
                        listener.onProgress(getAdapterPosition());
                        // Rebinds the row at playingPosition, so onBindViewHolder redraws its
                        // colours.
                        notifyItemChanged(playingPosition);
                    }
                }
            });
        }

    }
}
