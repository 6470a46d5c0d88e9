/*
 * Serves one local video file over HTTP through NanoHTTPD and answers a single byte range from the
 * Range header. serve checks the path and adds the cross-origin header. serveFile opens the file,
 * works out the range and hands the open stream to the response with its exact length.
 */
package com.bridevex.hdmoviez2019.Chandaya_WebServer;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves a downloaded video at /video.mp4 on port 2222, with byte ranges so a cast receiver can
 * seek. The file is given as a path or a file:// URI.
 */
public final class StreamServer extends NanoHTTPD {

    private final File file;

    public StreamServer(String pathOrUri) {
        super(2222);
        this.file = new File(pathOrUri.startsWith("file:") ? Uri.parse(pathOrUri).getPath() : pathOrUri);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response;
        // The file is checked on every request, so it can appear after the server starts; until
        // then the reply is 404.
        if (!"/video.mp4".equals(session.getUri()) || !file.isFile()) {
            response = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        } else {
            try {
                response = serveFile(session.getHeaders().get("range"));
            } catch (IOException e) {
                response = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
            }
        }
        // Added to every outcome, 404 and 500 included.
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }

    private Response serveFile(String range) throws IOException {
        long length = file.length();
        InputStream input = new FileInputStream(file);
        // With no Range header, or one not in bytes units, the whole file goes out as 200.
        if (range == null || !range.startsWith("bytes=")) {
            Response response = newFixedLengthResponse(Response.Status.OK, "video/mp4", input, length);
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        }
        // The limit -1 keeps a trailing empty part, so 200- splits into 200 and an empty string.
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        long start = bounds[0].isEmpty() ? length - Long.parseLong(bounds[1]) : Long.parseLong(bounds[0]);
        // For a 1000-byte file: 200- gives 200 to 999, -300 gives the last 300 bytes (700 to 999),
        // and 0-5000 is clamped to 0 to 999.
        long end = bounds[0].isEmpty() || bounds[1].isEmpty() ? length - 1 : Math.min(Long.parseLong(bounds[1]), length - 1);
        if (start < 0 || start > end) {
            input.close();
            Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
            response.addHeader("Content-Range", "bytes */" + length);
            return response;
        }
        long skipped = 0;
        while (skipped < start) {
            skipped += input.skip(start - skipped);
        }
        // The bounds are inclusive, so 200 to 999 sends 800 bytes.
        Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, "video/mp4", input, end - start + 1);
        response.addHeader("Accept-Ranges", "bytes");
        response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
        return response;
    }
}
