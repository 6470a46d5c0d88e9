// Stand-in for Volley's minified name of com.android.volley.toolbox.Volley: a(context) = newRequestQueue.
package com.b.a.a;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.b.a.n;

public class m {

    public static n a(Context context) {
        return new n(Volley.newRequestQueue(context));
    }
}
