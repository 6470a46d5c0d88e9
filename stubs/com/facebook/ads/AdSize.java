// Stand-in for Audience Network's AdSize under its plain name; AdSize.a is the 50 dp banner of h.
package com.facebook.ads;

public class AdSize extends h {

    private AdSize(int height) {
        super(height);
    }
}
