// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// Session.
package com.google.android.gms.cast.framework;

public class Session {

    public boolean isConnected() {
        return false;
    }
}
