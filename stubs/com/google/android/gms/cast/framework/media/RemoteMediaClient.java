// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// RemoteMediaClient: the stand-in receiver's player. It keeps what the app loaded (media, position, active tracks)
// and, while loaded, plays on with the clock up to the media's end (the receiver reads the media's length with
// Debian's ffprobe, as it fetches the media itself), reporting its progress to the progress listeners.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.TextTrackStyle;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private MediaInfo mediaInfo;
    private TextTrackStyle textTrackStyle;

    private long positionMs;
    private long loadedAt;
    private long lengthMs;
    private long[] activeTrackIds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaInfo != null) {
                for (ProgressListener listener : new ArrayList<>(progressListeners)) {
                    listener.onProgressUpdated(getApproximateStreamPosition(), mediaInfo.getStreamDuration());
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    public void load(MediaInfo mediaInfo, boolean autoplay, long positionMs, long[] activeTrackIds, JSONObject customData) {
        this.mediaInfo = mediaInfo;
        this.positionMs = positionMs;
        this.activeTrackIds = activeTrackIds;
        loadedAt = SystemClock.elapsedRealtime();
        lengthMs = Long.MAX_VALUE;
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", mediaInfo.getContentId()).start();
            lengthMs = (long) (Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()) * 1000);
        } catch (IOException | NumberFormatException e) {
            // A media the receiver can't read plays on unbounded.
        }
        handler.removeCallbacks(progress);
        handler.post(progress);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public long getApproximateStreamPosition() {
        return mediaInfo == null ? 0 : Math.min(positionMs + SystemClock.elapsedRealtime() - loadedAt, lengthMs);
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long positionMs) {
        load(mediaInfo, autoplay, positionMs, null, null);
    }

    public void stop() {
        mediaInfo = null;
        handler.removeCallbacks(progress);
    }

    public void setTextTrackStyle(TextTrackStyle textTrackStyle) {
        this.textTrackStyle = textTrackStyle;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.add(listener);
    }
}
