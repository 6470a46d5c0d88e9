package com.bridevex.hdmoviez2019.util;

import android.content.Context;

import com.b.a.a.l;
import com.b.a.o;

import java.util.Map;

public final class VolleyRequests$3 extends l {
    final Context val$context;
    final String val$body;

    /**
     * Captures the context for the headers and the body for the payload.
     */
    public VolleyRequests$3(String url, o.b_2 listener, o.a_2 errorListener, Context context, String body) {
        super(1, url, listener, errorListener);
        this.val$context = context;
        this.val$body = body;
    }

    @Override
    public final Map<String, String> c() throws com.b.a.a_2 {
        return AppHelper.getTraktHeaders(this.val$context);
    }

    @Override
    public final byte[] g() throws com.b.a.a_2 {
        // The body is encoded with the platform default charset.
        return this.val$body.getBytes();
    }

    @Override
    public final String f() {
        return "application/json; charset=utf-8";
    }
}
