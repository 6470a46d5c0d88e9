// Stand-in for support-v4's minified name of android.support.v4.view.ViewCompat: w = requestApplyInsets.
package android.support.v4.view;

import android.view.View;

public class s {

    public static void w(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
