// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// Session: connected while it is the current session of its manager.
package com.google.android.gms.cast.framework;

public class Session {

    public boolean isConnected() {
        return CastContext.instance != null && CastContext.instance.getSessionManager().current == this;
    }
}
