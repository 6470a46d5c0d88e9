package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.annotation.TargetApi;
import android.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

final class Chandaya_VideoPlayerActivity$16 extends StringRequest {

    final Chandaya_VideoPlayerActivity activity;
    final String token;
    final String imdbId;

    /**
     * s1 is the login token and s2 the IMDb id with "tt" removed.
     */
    Chandaya_VideoPlayerActivity$16(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity, String s, Response.Listener listener, Response.ErrorListener volleyerror,String s1,String s2) {
        super(Request.Method.POST, s, listener, volleyerror);
        activity = Chandaya_VideoPlayerActivity;
        token=s1;
        imdbId=s2;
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
            // Builds a SearchSubtitles call with three parameters. The first is the login token.
            // The second is an array with one struct asking for all languages for imdbId. The
            // third caps results at 500.
            StringBuilder sb = new StringBuilder();
            sb.append("<methodCall>\n");
            sb.append("\t<methodName>SearchSubtitles</methodName>\n");
            sb.append("\t<params>\n");
            sb.append("\t\t<param>\n");
            sb.append("\t\t\t<value>\n");
            sb.append("\t\t\t\t<string>");
            // token and imdbId go in verbatim, so they must not contain XML markup characters.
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
            // UTF-8 support is required on every Java platform, so this branch is not reached in
            // practice.
            return null;
        }
    }
}
