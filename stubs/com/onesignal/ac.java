// Stand-in for OneSignal 3.x's OSNotificationAction (minified name): a_2 = ActionType, b = ActionTaken.
package com.onesignal;

public class ac {

    public static class a_2 {
        public static final int a = 0;
        public static final int b = 1;
    }
}
