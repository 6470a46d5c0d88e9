// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultDashChunkSource.Factory.
package com.google.android.exoplayer2.h.c.g;

public class a_2 {

    public a_2(com.google.android.exoplayer2.k.h.a_2 dataSourceFactory) {
    }
}
