// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultHttpDataSourceFactory(userAgent, listener, allowCrossProtocolRedirects).
package com.google.android.exoplayer2.k;

public class q extends t.a_2 {

    public final String userAgent;
    public final boolean allowCrossProtocolRedirects;

    public q(String userAgent, Object listener, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
