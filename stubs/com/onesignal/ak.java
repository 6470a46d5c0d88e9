// Stand-in for OneSignal 3.x's OneSignal class (minified name): b(context) = startInit, a(builder) = init.
// No push service is reached here: init keeps the handler, and no notification ever arrives.
package com.onesignal;

import android.content.Context;

public class ak {

    static a_2 initialized;

    public static a_2 b(Context context) {
        return new a_2(context);
    }

    public static void a(a_2 builder) {
        initialized = builder;
    }

    /** Builder: b = notification-opened handler, d = prompt for location. */
    public static class a_2 {
        final Context context;
        public i b;
        public boolean d;

        a_2(Context context) {
            this.context = context;
        }
    }

    /** NotificationOpenedHandler: a = notificationOpened. */
    public interface i {
        void a(ad result);
    }
}
