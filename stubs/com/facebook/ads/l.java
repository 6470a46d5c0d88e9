// Stand-in for Audience Network's InterstitialAd (minified name): field a = the listener, a() = loadAd
// (reports "no fill"), b() = show (nothing is ever loaded, so nothing shows).
package com.facebook.ads;

import android.content.Context;

public class l implements b_2 {

    public n a;
    private final com.facebook.ads.internal.a_2 loader;

    public l(Context context, String placementId) {
        loader = new com.facebook.ads.internal.a_2(context, placementId, 0, null, null, 1);
        loader.a(new com.facebook.ads.internal.a_2.Listener() {
            @Override
            public void onError() {
                if (a != null) {
                    a.a();
                }
            }
        });
    }

    public void a() {
        loader.b();
    }

    public boolean b() {
        return false;
    }
}
