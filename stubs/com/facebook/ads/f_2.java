// Stand-in for Audience Network's banner AdListener (minified name): a() = onError, a(ad) = onAdLoaded.
package com.facebook.ads;

public interface f_2 {
    void a();

    void a(b_2 ad);
}
