// Stand-in for multidex's minified name of android.support.multidex.MultiDexApplication.
package android.support.g;

import android.support.multidex.MultiDexApplication;

public class b_2 extends MultiDexApplication {
}
