// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// BaseMediaSource: the media's Uri and the data source it is read through.
package com.google.android.exoplayer2.h;

import android.net.Uri;

public abstract class a_2 implements l {

    public final Uri uri;
    public final com.google.android.exoplayer2.k.h.a_2 dataSourceFactory;

    protected a_2(Uri uri, com.google.android.exoplayer2.k.h.a_2 dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
