/*
 * Runs a loopback HTTP server that answers any path from a map of bodies: 200 with the body, or
 * 404 with no body when the path has no entry. It binds port 0 so the system picks a free port,
 * url() builds addresses with that port, and close() stops it without delay.
 */
package com.bridevex.hdmoviez2019.util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

/** Serves fixed bodies by path on 127.0.0.1 for the tests. */
public final class LocalServer implements AutoCloseable {

    private final HttpServer server;

    public LocalServer(final Map<String, byte[]> bodies) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // getPath drops any query string; the map is read per request, so later changes to
                // it take effect.
                byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
