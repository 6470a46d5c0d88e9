// Stand-in for Audience Network's AdSize (minified name): a = the 50 dp banner.
package com.facebook.ads;

public class h {

    public static final h a = new h(50);

    public final int height;

    protected h(int height) {
        this.height = height;
    }
}
