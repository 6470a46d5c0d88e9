package com.bridevex.hdmoviez2019.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public final class VolleyRequests$3 extends StringRequest {
    final Context val$context;
    final String val$body;

    /**
     * Captures the context for the headers and the body for the payload.
     */
    public VolleyRequests$3(String url, Response.Listener listener, Response.ErrorListener errorListener, Context context, String body) {
        super(Request.Method.POST, url, listener, errorListener);
        this.val$context = context;
        this.val$body = body;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return AppHelper.getTraktHeaders(this.val$context);
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        // The body is encoded with the platform default charset.
        return this.val$body.getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
