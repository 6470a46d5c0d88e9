/*
 * Builds the POST for an XML-RPC SearchSubtitles call from a login token and a numeric IMDb id,
 * sent as UTF-8 XML with no extra headers. The reply and any error go to the listeners passed to
 * the constructor.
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

final class SubtitleSearchRequest extends StringRequest {

    final Chandaya_VideoPlayerActivity activity;
    final String token;
    final String imdbId;

    /**
     * The token is the login token and imdbId the IMDb id with "tt" removed.
     */
    SubtitleSearchRequest(Chandaya_VideoPlayerActivity playerActivity, String url, Response.Listener listener, Response.ErrorListener errorListener, String token, String imdbId) {
        // POST is needed because the call travels in the body that getBody builds.
        super(Request.Method.POST, url, listener, errorListener);
        activity = playerActivity;
        this.token = token;
        this.imdbId = imdbId;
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
            // The body has three params in this order: the token string, an array holding one
            // criteria struct, and an options struct.
            StringBuilder sb = new StringBuilder();
            sb.append("<methodCall>\n");
            sb.append("\t<methodName>SearchSubtitles</methodName>\n");
            sb.append("\t<params>\n");
            sb.append("\t\t<param>\n");
            sb.append("\t\t\t<value>\n");
            sb.append("\t\t\t\t<string>");
            // The token is inserted as given, so a null token is written as the text "null".
            sb.append(token);
            sb.append("</string>\n");
            sb.append("\t\t\t</value>\n");
            sb.append("\t\t</param>\n");
            sb.append("\t\t<param>\n");
            sb.append("\t\t\t<value>\n");
            sb.append("\t\t\t\t<array>\n");
            sb.append("\t\t\t\t\t<data>\n");
            sb.append("\t\t\t\t\t\t<value>\n");
            sb.append("\t\t\t\t\t\t\t<struct>\n");
            sb.append("\t\t\t\t\t\t\t\t<member>\n");
            // The criteria struct holds sublanguageid set to "all" and imdbid set to the id; for
            // id "0111161" that member reads <string>0111161</string>.
            sb.append("\t\t\t\t\t\t\t\t\t<name>sublanguageid</name>\n");
            sb.append("\t\t\t\t\t\t\t\t\t<value>\n");
            sb.append("\t\t\t\t\t\t\t\t\t\t<string>all</string>\n");
            sb.append("\t\t\t\t\t\t\t\t\t</value>\n");
            sb.append("\t\t\t\t\t\t\t\t</member>\n");
            sb.append("\t\t\t\t\t\t\t\t<member>\n");
            sb.append("\t\t\t\t\t\t\t\t\t<name>imdbid</name>\n");
            sb.append("\t\t\t\t\t\t\t\t\t<value>\n");
            sb.append("\t\t\t\t\t\t\t\t\t\t<string>");
            sb.append(imdbId);
            sb.append("</string>\n");
            sb.append("\t\t\t\t\t\t\t\t\t</value>\n");
            sb.append("\t\t\t\t\t\t\t\t</member>\n");
            sb.append("\t\t\t\t\t\t\t</struct>\n");
            sb.append("\t\t\t\t\t\t</value>\n");
            sb.append("\t\t\t\t\t</data>\n");
            sb.append("\t\t\t\t</array>\n");
            sb.append("\t\t\t</value>\n");
            sb.append("\t\t</param>\n");
            sb.append("\t\t<param>\n");
            sb.append("\t\t\t<value>\n");
            sb.append("\t\t\t\t<struct>\n");
            sb.append("\t\t\t\t\t<member>\n");
            // The options struct sends limit as the string "500".
            sb.append("\t\t\t\t\t\t<name>limit</name>\n");
            sb.append("\t\t\t\t\t\t<value>\n");
            sb.append("\t\t\t\t\t\t\t<string>500</string>\n");
            sb.append("\t\t\t\t\t\t</value>\n");
            sb.append("\t\t\t\t\t</member>\n");
            sb.append("\t\t\t\t</struct>\n");
            sb.append("\t\t\t</value>\n");
            sb.append("\t\t</param>\n");
            sb.append("\t</params>\n");
            sb.append("</methodCall>");
            String paramString = sb.toString();
            return paramString == null ? null : paramString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure, null is returned in place of a body.
            return null;
        }
    }
}
