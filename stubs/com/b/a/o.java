// Stand-in for Volley's minified name of com.android.volley.Response: the listener types the app implements.
package com.b.a;

public class o {

    /** Response.Listener: a(response) = onResponse. */
    public interface b_2<T> {
        void a(T response);
    }

    /** Response.ErrorListener: a(error) = onErrorResponse. */
    public interface a_2 {
        void a(t error);
    }
}
