// Stand-in for Audience Network's wrapper around a native ad's listener (minified name).
package com.facebook.ads;

public class s$2 implements t {

    private final s ad;
    private final t listener;

    public s$2(s ad, t listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void a() {
        listener.a();
    }

    @Override
    public void a(b_2 loaded) {
        listener.a(ad);
    }
}
