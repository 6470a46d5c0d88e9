// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultTrackSelector.
package com.google.android.exoplayer2.j;

public class c_2 {

    public c_2(a_2.a_3 trackSelectionFactory) {
    }
}
