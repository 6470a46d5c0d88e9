// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// MediaTrack and its Builder.
package com.google.android.gms.cast;

public final class MediaTrack {

    public static final int TYPE_TEXT = 1;
    public static final int SUBTYPE_SUBTITLES = 1;

    public final long id;
    public final int type;
    String name;
    String contentId;
    String contentType;
    int subtype;
    String language;

    public String getContentId() {
        return contentId;
    }

    private MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public static class Builder {

        private final MediaTrack track;

        /**
         * Takes any track type here, where the Cast builder throws IllegalArgumentException for a
         * type that is not one of its track type constants.
         */
        public Builder(long id, int type) {
            track = new MediaTrack(id, type);
        }

        public Builder setName(String name) {
            track.name = name;
            return this;
        }

        public Builder setContentId(String contentId) {
            track.contentId = contentId;
            return this;
        }

        public Builder setContentType(String contentType) {
            track.contentType = contentType;
            return this;
        }

        public Builder setSubtype(int subtype) {
            track.subtype = subtype;
            return this;
        }

        public Builder setLanguage(String language) {
            track.language = language;
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
