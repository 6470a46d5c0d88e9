// Stand-in for Audience Network's NativeAdBase (minified name): a = its internal implementation;
// b_2 = MediaCacheFlag, whose c is the internal flag.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.o.d_2;
import com.facebook.ads.internal.o.e_2;

public class s implements b_2 {

    public final e_2 a;

    public s(Context context, String placementId) {
        a = new e_2(context, placementId);
    }

    public enum b_2 {
        NONE(d_2.NONE), ALL(d_2.ALL);

        public final d_2 c;

        b_2(d_2 flag) {
            this.c = flag;
        }
    }
}
