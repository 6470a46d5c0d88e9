// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// SsMediaSource.
package com.google.android.exoplayer2.h.e;

import android.net.Uri;
import android.os.Handler;

public class d_2 extends com.google.android.exoplayer2.h.a_2 {

    public d_2(Uri uri, com.google.android.exoplayer2.k.h.a_2 manifestFactory, a_2.a_3 chunkSourceFactory, Handler handler) {
        super(uri, manifestFactory);
    }
}
