// Stand-in for Audience Network's internal media cache flag (minified name).
package com.facebook.ads.internal.o;

public enum d_2 {
    NONE, ALL
}
