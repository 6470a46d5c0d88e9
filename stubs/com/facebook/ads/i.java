// Stand-in for Audience Network's banner AdView (minified name): an empty view whose loader (a.b() = loadAd)
// reports "no fill" to the listener set with setAdListener.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class i extends FrameLayout implements b_2 {

    public final com.facebook.ads.internal.a_2 a;
    private f_2 adListener;

    public i(Context context, String placementId, h size) {
        super(context);
        a = new com.facebook.ads.internal.a_2(context, placementId, 0, size, null, 1);
        a.a(new com.facebook.ads.internal.a_2.Listener() {
            @Override
            public void onError() {
                if (adListener != null) {
                    adListener.a();
                }
            }
        });
    }

    public void setAdListener(f_2 adListener) {
        this.adListener = adListener;
    }
}
