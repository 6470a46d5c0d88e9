// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// ExoPlayerFactory: a = newSimpleInstance.
package com.google.android.exoplayer2;

import android.content.Context;

public class k_2 {

    public static ag a(Context context, h_2 renderersFactory, com.google.android.exoplayer2.j.c_2 trackSelector, f_2 loadControl) {
        return new ag();
    }
}
