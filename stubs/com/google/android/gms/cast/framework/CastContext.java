// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// CastContext: one per app.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {

    static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
