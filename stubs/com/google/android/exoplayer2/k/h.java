// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DataSource; a_2 = DataSource.Factory.
package com.google.android.exoplayer2.k;

public interface h {

    interface a_2 {
    }
}
