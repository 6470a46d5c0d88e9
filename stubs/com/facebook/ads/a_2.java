// Stand-in for Audience Network's native-ad template view (minified name): an empty view, since no native
// ad is ever served here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {

    public a_2(Context context, s nativeAd, Object attributes) {
        super(context);
    }
}
