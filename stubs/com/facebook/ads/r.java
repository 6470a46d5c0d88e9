// Stand-in for Audience Network's NativeAd (minified name).
package com.facebook.ads;

import android.content.Context;

public class r extends s {

    public r(Context context, String placementId) {
        super(context, placementId);
    }
}
