// Stand-in for Audience Network's NativeAdViewAttributes (minified name): a = the attributes it holds.
package com.facebook.ads;

public class v {

    public final Object a;

    public v() {
        this.a = null;
    }

    public v(Object attributes) {
        this.a = attributes;
    }
}
