// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// MergingMediaSource.
package com.google.android.exoplayer2.h;

public class o implements l {

    public final l[] sources;

    public o(l... sources) {
        this.sources = sources;
    }
}
