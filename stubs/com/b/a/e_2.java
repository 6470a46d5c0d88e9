// Stand-in for Volley's minified name of com.android.volley.DefaultRetryPolicy, built with a timeout alone.
package com.b.a;

import com.android.volley.DefaultRetryPolicy;

public class e_2 extends DefaultRetryPolicy {

    public e_2(int initialTimeoutMs) {
        super(initialTimeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }
}
