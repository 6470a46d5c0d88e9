// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// CastButtonFactory: a tap on the route button starts a session with the stand-in receiver, the next ends it.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.View;
import android.support.v7.app.MediaRouteButton;

public class CastButtonFactory {

    public static void setUpMediaRouteButton(final Context context, MediaRouteButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CastContext.getSharedInstance(context).getSessionManager().toggle();
            }
        });
    }
}
