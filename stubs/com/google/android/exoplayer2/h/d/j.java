// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// HlsMediaSource.
package com.google.android.exoplayer2.h.d;

import android.net.Uri;
import android.os.Handler;

public class j extends com.google.android.exoplayer2.h.a_2 {

    public j(Uri uri, com.google.android.exoplayer2.k.h.a_2 dataSourceFactory, Handler handler) {
        super(uri, dataSourceFactory);
    }
}
