// Stand-in for Volley's minified name of com.android.volley.RequestQueue: a(request) = add.
package com.b.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class n {

    private final RequestQueue queue;

    public n(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
