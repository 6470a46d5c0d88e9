// Stand-in for Audience Network's Ad interface (minified name).
package com.facebook.ads;

public interface b_2 {
}
