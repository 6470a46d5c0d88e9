// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// SessionManager: keeps the listeners; no receiver is found, so there is no current session.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<SessionManagerListener> listeners = new ArrayList<>();
    CastSession current;

    public CastSession getCurrentCastSession() {
        return current;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }
}
