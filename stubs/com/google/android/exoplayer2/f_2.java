// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultLoadControl.
package com.google.android.exoplayer2;

public class f_2 {
}
