// Stand-in for multidex's minified name of android.support.multidex.MultiDex: a = install.
package android.support.g;

import android.content.Context;
import android.support.multidex.MultiDex;

public class a_2 {

    public static void a(Context context) {
        MultiDex.install(context);
    }
}
