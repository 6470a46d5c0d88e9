// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultRenderersFactory.
package com.google.android.exoplayer2;

import android.content.Context;

public class h_2 {

    public h_2(Context context) {
    }
}
