// Stand-in for Volley's minified name of com.android.volley.VolleyError: wraps the error Volley reports.
package com.b.a;

import com.android.volley.VolleyError;

public class t extends VolleyError {

    public t(VolleyError cause) {
        super(cause.getMessage(), cause);
    }
}
