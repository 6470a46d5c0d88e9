/*
 * Serves one fixed subtitle text held in memory through NanoHTTPD. It answers preflight requests
 * and adds Access-Control-Allow-Origin to every reply, 404 included.
 */
package com.bridevex.hdmoviez2019.Chandaya_WebServer;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the current subtitles as WebVTT at /subtitle.vtt on port 1234, readable from other origins
 * so a cast receiver can load them.
 */
public final class SubtitleServer extends NanoHTTPD {

    private final String vtt;

    public SubtitleServer(String vtt) {
        super(1234);
        this.vtt = vtt;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response;
        // A preflight gets an empty 200 before the path is looked at, so this works for any path.
        if (session.getMethod() == Method.OPTIONS) {
            response = newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
            response.addHeader("Access-Control-Allow-Methods", "GET, OPTIONS");
            response.addHeader("Access-Control-Allow-Headers", "*");
        } else if ("/subtitle.vtt".equals(session.getUri())) {
            response = newFixedLengthResponse(Response.Status.OK, "text/vtt; charset=utf-8", vtt);
        } else {
            response = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }
}
