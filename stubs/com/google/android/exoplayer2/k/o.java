// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultDataSourceFactory(context, listener, baseFactory).
package com.google.android.exoplayer2.k;

import android.content.Context;

public class o implements h.a_2 {

    public final t.b_2 baseFactory;

    public o(Context context, m listener, t.b_2 baseFactory) {
        this.baseFactory = baseFactory;
    }
}
