// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// SessionManager: keeps the listeners and the current session with the stand-in receiver, which the route button
// starts and ends (toggle), calling the listeners as a session starts and ends.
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

    /** A tap on the route button: starts a session with the receiver, or ends the current one. */
    @SuppressWarnings("unchecked")
    void toggle() {
        if (current == null) {
            CastSession session = new CastSession();
            for (SessionManagerListener listener : new ArrayList<>(listeners)) {
                listener.onSessionStarting(session);
            }
            current = session;
            for (SessionManagerListener listener : new ArrayList<>(listeners)) {
                listener.onSessionStarted(session, "stand-in-receiver");
            }
        } else {
            CastSession session = current;
            for (SessionManagerListener listener : new ArrayList<>(listeners)) {
                listener.onSessionEnding(session);
            }
            current = null;
            session.getRemoteMediaClient().stop();
            for (SessionManagerListener listener : new ArrayList<>(listeners)) {
                listener.onSessionEnded(session, 0);
            }
        }
    }
}
