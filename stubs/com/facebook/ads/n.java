// Stand-in for Audience Network's InterstitialAdListener (minified name): a() = onError, a(ad) = onAdLoaded.
package com.facebook.ads;

public interface n {
    void a();

    void a(b_2 ad);
}
