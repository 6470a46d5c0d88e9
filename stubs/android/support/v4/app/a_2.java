// Stand-in for support-v4's minified name of android.support.v4.app.ActivityCompat: a = requestPermissions.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
