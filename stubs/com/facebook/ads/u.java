// Stand-in for Audience Network's NativeAdView (minified name): a_2 = its Type, c = the template height.
package com.facebook.ads;

public class u {

    public enum a_2 {
        HEIGHT_100(100), HEIGHT_120(120), HEIGHT_300(300), HEIGHT_400(400);

        public final int c;

        a_2(int height) {
            this.c = height;
        }
    }
}
