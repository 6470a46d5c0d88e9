// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// WebImage: an image Uri.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
