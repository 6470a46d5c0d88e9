// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// ExoPlaybackException.
package com.google.android.exoplayer2;

public class i_2 extends Exception {

    public i_2(Throwable cause) {
        super(cause);
    }
}
