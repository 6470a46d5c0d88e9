// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// Format: a(id, mime, selection flags) = createTextSampleFormat.
package com.google.android.exoplayer2;

public class o {

    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;

    private o(String id, String sampleMimeType, int selectionFlags) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
    }

    public static o a(String id, String sampleMimeType, int selectionFlags) {
        return new o(id, sampleMimeType, selectionFlags);
    }
}
