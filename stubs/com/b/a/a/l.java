// Stand-in for Volley's minified name of com.android.volley.toolbox.StringRequest. The app overrides the
// minified members: c() = getHeaders, e() = getParams, g() = getBody, f() = getBodyContentType;
// field j = the retry policy.
package com.b.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.b.a.o;
import com.b.a.t;

import java.util.Map;

public class l extends StringRequest {

    public RetryPolicy j;

    public l(int method, String url, final o.b_2 listener, final o.a_2 errorListener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    errorListener.a(new t(error));
                }
            }
        });
    }

    public Map<String, String> c() throws com.b.a.a_2 {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            throw new com.b.a.a_2();
        }
    }

    public Map<String, String> e() throws com.b.a.a_2 {
        return null;
    }

    public byte[] g() throws com.b.a.a_2 {
        try {
            return super.getBody();
        } catch (AuthFailureError e) {
            throw new com.b.a.a_2();
        }
    }

    public String f() {
        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return c();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return e();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return g();
    }

    @Override
    public String getBodyContentType() {
        return f();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return j != null ? j : super.getRetryPolicy();
    }
}
