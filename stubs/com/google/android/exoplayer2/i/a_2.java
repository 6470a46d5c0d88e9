// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// CaptionStyleCompat(foreground, background, window, edge type, edge colour, typeface).
package com.google.android.exoplayer2.i;

import android.graphics.Typeface;

public class a_2 {

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
