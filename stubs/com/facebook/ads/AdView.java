// Stand-in for Audience Network's banner AdView under its plain name; the same as i.
package com.facebook.ads;

import android.content.Context;

public class AdView extends i {

    public AdView(Context context, String placementId, h size) {
        super(context, placementId, size);
    }
}
