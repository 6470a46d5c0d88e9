// Stand-in for support-v4's minified name of android.support.v4.content.ContextCompat: a = checkSelfPermission.
package android.support.v4.content;

import android.content.Context;

public class c_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
