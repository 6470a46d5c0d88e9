// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultExtractorsFactory: a = setTsExtractorFlags.
package com.google.android.exoplayer2.e;

public class e_2 {

    public int tsFlags;

    public e_2 a(int flags) {
        tsFlags |= flags;
        return this;
    }
}
