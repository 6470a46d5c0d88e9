/*
 * Shows and edits the music stream's volume as a vertical bar. onDraw reads the current level from
 * AudioManager on every draw and fills the track from the bottom by that share. onTouchEvent maps
 * the touch height to a level, hands it to the listener and redraws. The view never sets the
 * volume itself, so the redraw shows the new level only if the listener applied it.
 */
package com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar over the music stream's volume: its fill shows the current level, and dragging
 * along it reports a new level from 0 to the stream's maximum.
 */
public class VolumeBarView extends View {

    public interface VolumeChangeListener {
        void onVolumeChanged(int newVolume);
    }

    private final AudioManager audioManager;
    private final Paint trackPaint = new Paint();
    private final Paint levelPaint = new Paint();
    private VolumeChangeListener listener;

    public VolumeBarView(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        trackPaint.setColor(Color.DKGRAY);
        levelPaint.setColor(Color.WHITE);
    }

    public void setOnVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    private int maxVolume() {
        // Floored at 1 so the divisions in onDraw and the level mapping never work against a zero
        // maximum.
        return Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The track takes the middle third of the width over the full height.
        canvas.drawRect(width / 3f, 0, width * 2 / 3f, height, trackPaint);
        float level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) maxVolume();
        canvas.drawRect(width / 3f, height * (1 - level), width * 2 / 3f, height, levelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Touch y is clamped to the view, then flipped so the top means full volume: on a 300
            // px bar with maximum 15, y = 100 gives share 2/3 and volume 10.
            float share = 1 - Math.max(0, Math.min(getHeight(), event.getY())) / Math.max(1, getHeight());
            int volume = Math.round(share * maxVolume());
            if (listener != null) {
                listener.onVolumeChanged(volume);
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the following MOVE
            // events.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
