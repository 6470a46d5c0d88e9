// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// MediaInfo and its Builder.
package com.google.android.gms.cast;

import java.util.List;

public final class MediaInfo {

    public static final int STREAM_TYPE_BUFFERED = 1;

    final String contentId;
    int streamType;
    String contentType;
    MediaMetadata metadata;
    List<MediaTrack> mediaTracks;
    long streamDuration;
    TextTrackStyle textTrackStyle;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public static class Builder {

        private final MediaInfo info;

        /**
         * Keeps any content ID here, null included, where the Cast builder throws
         * IllegalArgumentException for a null one.
         */
        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
            info.mediaTracks = mediaTracks;
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            info.streamDuration = streamDuration;
            return this;
        }

        public Builder setTextTrackStyle(TextTrackStyle textTrackStyle) {
            info.textTrackStyle = textTrackStyle;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
