/*
 * Plays one video at a time into this view's own surface through a single MediaPlayer. A source
 * set by setVideoURI or setVideoPath and a surface from the SurfaceHolder callbacks both lead to
 * openVideo, which builds the player only once both exist, so whichever arrives second starts the
 * asynchronous prepare. The prepared flag is set by the player's prepared callback and cleared by
 * release, and it gates every playback call. The prepared callback records the video size, and the
 * size-changed callback keeps it current. Listeners are read when each callback fires, so they
 * should be registered before the source is set.
 */
package com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * A video view on a SurfaceView over MediaPlayer. The media opens once both a source and the
 * surface are there; the size listener hears when the video's size is known.
 */
public class Achyutaya_VideoView extends SurfaceView implements SurfaceHolder.Callback {

    public interface SizeChangeListener {
        void onSizeChanged();
    }

    /**
     * Null until openVideo runs with both a URI and a surface, and null again after release.
     */
    private MediaPlayer mediaPlayer;
    private Uri uri;
    private SurfaceHolder surfaceHolder;
    /**
     * Stays false from release until the new player reports prepared; while it is false, start and
     * seekTo do nothing and the getters return 0, because MediaPlayer rejects those calls before
     * it is prepared.
     */
    private boolean prepared;
    private int videoWidth;
    private int videoHeight;
    private SizeChangeListener sizeChangeListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;

    public Achyutaya_VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        // A missing half defers the open: a URI set before the surface exists is opened later by
        // surfaceCreated.
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // The previous player is dropped first, so a new URI replaces the current video rather
        // than running a second player.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                prepared = true;
                // Records the size known at prepare time; MediaPlayer reports 0 for both when the
                // source has no video track.
                videoWidth = player.getVideoWidth();
                videoHeight = player.getVideoHeight();
                if (preparedListener != null) {
                    preparedListener.onPrepared(player);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                if (sizeChangeListener != null) {
                    sizeChangeListener.onSizeChanged();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
            }
        });
        // A bad URI or a failed setDataSource is only logged; the player then never becomes
        // prepared, so start and the getters keep doing nothing.
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setLayoutSize(int width, int height) {
        // The view must already have layout params, since they are changed in place without a null
        // check.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        // Returns 0 both before preparation and after release, which callers cannot tell apart
        // from a real position at the start.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public void release() {
        if (mediaPlayer != null) {
            // reset returns the player to idle before release; prepared is cleared only when a
            // player existed.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // An existing player means only the surface was recreated, so the new display is attached
        // instead of reopening and losing the position; otherwise this is the deferred open.
        if (mediaPlayer == null) {
            openVideo();
        } else {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing surfaceHolder makes a later setVideoURI wait for the next surfaceCreated. The
        // player is detached from the surface but kept, so its state survives until the surface
        // returns.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
