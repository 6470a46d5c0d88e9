package com.bridevex.hdmoviez2019.Chandaya_WebServer;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the share page on port 4321 to a browser on the same Wi-Fi.
 */
public final class ShareServer extends NanoHTTPD {

    private final String body;

    public ShareServer(String body) {
        super(4321);
        this.body = body;
    }

    @Override
    public Response serve(IHTTPSession session) {
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", body);
    }
}
