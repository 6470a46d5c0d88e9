// Stand-in for Google Cast (play-services-cast-framework), which is not served here; no receiver device is rebuilt.
// CastSession: the session with a receiver and its media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {

    private final RemoteMediaClient client = new RemoteMediaClient();

    public RemoteMediaClient getRemoteMediaClient() {
        return client;
    }
}
