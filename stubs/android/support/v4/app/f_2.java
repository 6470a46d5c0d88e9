// Stand-in for support-v4's minified name of android.support.v4.app.Fragment.
package android.support.v4.app;

public class f_2 extends Fragment {
}
