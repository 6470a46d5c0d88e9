// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// CastButtonFactory: nothing to set up without receivers.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

public class CastButtonFactory {

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
