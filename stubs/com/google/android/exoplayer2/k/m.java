// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// DefaultBandwidthMeter.
package com.google.android.exoplayer2.k;

public class m {
}
