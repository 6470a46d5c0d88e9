// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// ExtractorMediaSource.
package com.google.android.exoplayer2.h;

import android.net.Uri;
import android.os.Handler;

public class j extends a_2 {

    public j(Uri uri, com.google.android.exoplayer2.k.h.a_2 dataSourceFactory, com.google.android.exoplayer2.e.e_2 extractorsFactory, Handler handler) {
        super(uri, dataSourceFactory);
    }
}
