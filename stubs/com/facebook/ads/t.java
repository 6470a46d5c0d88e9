// Stand-in for Audience Network's NativeAdListener (minified name): a() = onError, a(ad) = onAdLoaded.
package com.facebook.ads;

public interface t {
    void a();

    void a(b_2 ad);
}
