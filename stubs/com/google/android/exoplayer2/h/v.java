// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// SingleSampleMediaSource.
package com.google.android.exoplayer2.h;

import android.net.Uri;

public class v extends a_2 {

    public final com.google.android.exoplayer2.o format;

    public v(Uri uri, com.google.android.exoplayer2.k.h.a_2 dataSourceFactory, com.google.android.exoplayer2.o format) {
        super(uri, dataSourceFactory);
        this.format = format;
    }
}
