// Stand-in for Audience Network's AdListener under its plain name; the same shape as f_2.
package com.facebook.ads;

public interface AdListener extends f_2 {
}
