// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// TextTrackStyle: font scale and background colour.
package com.google.android.gms.cast;

public class TextTrackStyle {

    private float fontScale = 1f;
    private int backgroundColor;

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
