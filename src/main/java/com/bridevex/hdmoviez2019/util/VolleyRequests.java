/*
 * Volley pieces for a POST whose reply is discarded: a success listener and an error listener that
 * both do nothing, and a StringRequest that sends a fixed body with Trakt headers.
 */
package com.bridevex.hdmoviez2019.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * The pieces of a Trakt post whose answer is not used.
 */
public final class VolleyRequests {

    public static final class IgnoredResponse implements Response.Listener {
        @Override
        public final void onResponse(Object obj) {
        }
    }

    public static final class IgnoredError implements Response.ErrorListener {
        @Override
        public final void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * The context is kept so the headers can be built when Volley performs the request, not at
     * construction time.
     */
    public static final class TraktPostRequest extends StringRequest {
        final Context context;
        final String body;

        public TraktPostRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, Context context, String body) {
            super(Request.Method.POST, url, listener, errorListener);
            this.context = context;
            this.body = body;
        }

        @Override
        public final Map<String, String> getHeaders() throws AuthFailureError {
            return AppHelper.getTraktHeaders(this.context);
        }

        @Override
        public final byte[] getBody() throws AuthFailureError {
            // The body string is encoded with the platform default charset.
            return this.body.getBytes();
        }

        @Override
        public final String getBodyContentType() {
            return "application/json; charset=utf-8";
        }
    }
}
