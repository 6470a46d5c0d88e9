// Stand-in for appcompat-v7's minified name of android.support.v7.app.AlertDialog. a_2 = its Builder, whose
// field a holds the AlertController parameters by their minified names (z = view, y = view layout id,
// E = view spacing set, i/k = positive text/listener, l/n = negative text/listener); a() = create().
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class d_2 {

    private final AlertDialog dialog;

    d_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a_2 {

        public final Params a = new Params();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public d_2 a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (a.z != null) {
                builder.setView(a.z);
            } else if (a.y != 0) {
                builder.setView(a.y);
            }
            builder.setPositiveButton(a.i, a.k);
            builder.setNegativeButton(a.l, a.n);
            return new d_2(builder.create());
        }

        public static class Params {
            public View z;
            public int y;
            public boolean E;
            public CharSequence i;
            public DialogInterface.OnClickListener k;
            public CharSequence l;
            public DialogInterface.OnClickListener n;
        }
    }
}
