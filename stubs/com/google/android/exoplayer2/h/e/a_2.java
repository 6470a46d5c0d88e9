// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultSsChunkSource; a_3 = its Factory.
package com.google.android.exoplayer2.h.e;

public class a_2 {

    public static class a_3 {

        public a_3(com.google.android.exoplayer2.k.h.a_2 dataSourceFactory) {
        }
    }
}
