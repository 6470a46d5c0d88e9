// Stand-in for Audience Network's internal ad-placement settings (minified name): a_2 = the preload choice.
package com.facebook.ads.internal.b;

public class ah {

    public enum a_2 {
        NONE, ALL
    }
}
