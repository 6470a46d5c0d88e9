// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// SimpleExoPlayer: keeps the play/pause state, the position and the listeners; prepare reports ready.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.h.l;

import java.util.ArrayList;
import java.util.List;

public class ag {

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private final List<j_2.a_2> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int windowIndex;
    private long positionMs;
    private int repeatMode;
    private l source;

    /** addListener */
    public void a(j_2.a_2 listener) {
        listeners.add(listener);
    }

    /** setRepeatMode */
    public void a(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        report();
    }

    /** seekTo(window, position) */
    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** seekTo(position) */
    public void a(long positionMs) {
        this.positionMs = positionMs;
    }

    /** prepare(source, resetPosition, resetState) */
    public void a(l source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            positionMs = 0;
        }
        state = STATE_READY;
        report();
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (j_2.a_2 listener : new ArrayList<>(listeners)) {
                    listener.a(playWhenReady, state);
                }
            }
        });
    }

    /** release */
    public void H() {
        listeners.clear();
        source = null;
        state = STATE_IDLE;
    }

    /** getCurrentWindowIndex */
    public int s() {
        return windowIndex;
    }

    /** isCurrentWindowSeekable */
    public boolean h() {
        return source != null;
    }

    /** getCurrentPosition */
    public long u() {
        return positionMs;
    }
}
