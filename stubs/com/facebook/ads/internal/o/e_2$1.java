// Stand-in for Audience Network's internal loader listener of a native ad (minified name): hands the
// loader's result to the ad's listener.
package com.facebook.ads.internal.o;

public class e_2$1 implements com.facebook.ads.internal.a_2.Listener {

    private final e_2 nativeAd;

    public e_2$1(e_2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError() {
        if (nativeAd.d != null) {
            nativeAd.d.a();
        }
    }
}
