// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// MediaSource.
package com.google.android.exoplayer2.h;

public interface l {
}
