/*
 * Builds the POST that opens a subtitle session. The body is a constant XML-RPC LogIn call sent as
 * UTF-8 XML with no extra headers, and the reply goes to the listener passed to the constructor.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Fixed XML-RPC LogIn request whose reply is read by SubtitleLoginListener.
 */
final class SubtitleLoginRequest
            extends StringRequest {
        final Chandaya_VideoPlayerActivity activity;


        SubtitleLoginRequest(Chandaya_VideoPlayerActivity playerActivity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, listener, errorListener);
            activity = playerActivity;
        }

        @Override
        public final String getBodyContentType() {
            // Declares UTF-8 to match the bytes getBody() returns.
            return "application/xml" + "; charset=" + "UTF-8";
        }

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public final Map<String, String> getHeaders()
                throws AuthFailureError {
            // An empty map adds no headers of its own; the annotation is there because
            // android.util.ArrayMap exists only from API 19.
            return new ArrayMap<String, String>();
        }

        @Override
        public final byte[] getBody()
                throws AuthFailureError {
            try {
                // The body does not depend on any input: it always sends four string params, the
                // last two being "en" and a fixed text, and the activity field plays no part in
                // it.
                return "<methodCall>\n\t<methodName>LogIn</methodName>\n\t<params>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string></string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string></string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string>en</string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string>Popcorn Time v1</string>\n\t\t\t</value>\n\t\t</param>\n\t</params>\n</methodCall>".getBytes("UTF-8");
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                // If encoding fails, Volley gets null in place of a body.
                return null;
            }
        }
    }
