package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.annotation.TargetApi;
import android.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Fixed XML-RPC LogIn request whose reply is read by Chandaya_VideoPlayerActivity$10.
 */
final class Chandaya_VideoPlayerActivity$13
            extends StringRequest {
        final Chandaya_VideoPlayerActivity activity;


        Chandaya_VideoPlayerActivity$13(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity, String s, Response.Listener listener, Response.ErrorListener volleyerror) {
            super(Request.Method.POST, s, listener, volleyerror);
            activity = Chandaya_VideoPlayerActivity;
        }

        @Override
        public final String getBodyContentType() {
            // Declares UTF-8 to match the bytes g() returns.
            return "application/xml" + "; charset=" + "UTF-8";
        }

        /**
         * ArrayMap exists only from API 19, hence the target annotation.
         */
        @Override
        @TargetApi(19)
        public final Map<String, String> getHeaders()
                throws AuthFailureError {
            return new ArrayMap<String, String>();
        }

        @Override
        public final byte[] getBody()
                throws AuthFailureError {
            try {
                // The body holds no per-call values. The third parameter is the language "en" and
                // the fourth is a fixed client name.
                return "<methodCall>\n\t<methodName>LogIn</methodName>\n\t<params>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string></string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string></string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string>en</string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string>Popcorn Time v1</string>\n\t\t\t</value>\n\t\t</param>\n\t</params>\n</methodCall>".getBytes("UTF-8");
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                // UTF-8 support is required on every Java platform, so this branch is not reached
                // in practice.
                return null;
            }
        }
    }
