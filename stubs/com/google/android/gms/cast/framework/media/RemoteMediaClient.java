// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// RemoteMediaClient: keeps what is loaded and the listeners.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.TextTrackStyle;

import org.json.JSONObject;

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

    public void load(MediaInfo mediaInfo, boolean autoplay, long positionMs, long[] activeTrackIds, JSONObject customData) {
        this.mediaInfo = mediaInfo;
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long positionMs) {
        load(mediaInfo, autoplay, positionMs, null, null);
    }

    public void stop() {
        mediaInfo = null;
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
