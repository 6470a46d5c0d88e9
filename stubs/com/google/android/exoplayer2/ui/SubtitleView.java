// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// SubtitleView: a text view that takes the caption style and size.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(com.google.android.exoplayer2.i.a_2 style) {
        setTextColor(style.foregroundColor);
        setBackgroundColor(style.backgroundColor);
        if (style.typeface != null) {
            setTypeface(style.typeface);
        }
    }

    /** setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, size) with the unit merged in. */
    public void setFixedTextSize$255e752(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
