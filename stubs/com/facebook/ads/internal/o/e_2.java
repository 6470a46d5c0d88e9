// Stand-in for Audience Network's internal native-ad implementation (minified name): the fields the app's
// inlined NativeAd.loadAd writes, and the loader it builds (e) with listener e_2$1.
package com.facebook.ads.internal.o;

import android.content.Context;

import com.facebook.ads.internal.b.ah;

public class e_2 {

    public static final int a = 1;

    public final Context b;
    public final String c;
    public com.facebook.ads.t d;
    public com.facebook.ads.internal.a_2 e;
    public boolean f;
    public int h_3;
    public int j;
    public long n;
    public d_2 o;
    public ah.a_2 p;

    public e_2(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }

    /** Whether the server sent a template configuration; none is sent here. */
    public boolean d() {
        return false;
    }

    /** The template attributes from the server, if any. */
    public Object h() {
        return null;
    }

    public Object b() {
        return null;
    }
}
