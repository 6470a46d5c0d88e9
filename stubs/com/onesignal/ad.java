// Stand-in for OneSignal 3.x's OSNotificationOpenResult (minified name): a = notification, a.d = payload,
// a.d.f = additional data.
package com.onesignal;

import org.json.JSONObject;

public class ad {

    public Notification a;

    public static class Notification {
        public Payload d;
    }

    public static class Payload {
        public JSONObject f;
    }
}
