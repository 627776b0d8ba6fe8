/*
 * The single HTTP path for the server calls here. post joins the configured base URL with a path,
 * sends the JSON body as UTF-8, and returns the whole response body as a string when the status is
 * 200. It blocks the calling thread until the exchange ends or a timeout fires.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts a JSON request to the game server and hands back its answer. The server's base URL is
 * the setting {@link #SERVER_URL_PROPERTY} (a system property); no address is named here.
 */
public final class ServerRequest {
    public static final String SERVER_URL_PROPERTY = "gamecenter.server.url";

    private ServerRequest() {
    }

    public static String post(String path, JSONObject body) throws IOException {
        String base = System.getProperty(SERVER_URL_PROPERTY);
        // An unset or empty property fails with IOException before any connection is opened.
        if (base == null || base.isEmpty()) {
            throw new IOException("game server not set: " + SERVER_URL_PROPERTY);
        }
        // Base and path are joined as they are. For example, a base ending in /api with path
        // /sdk/init gives /api/sdk/init, so a trailing slash on the base would double the slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            // Allows 5 s to connect and 10 s for each read wait; a timeout surfaces as an
            // IOException subclass.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is an error, and the body is
            // then not read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("game server answered HTTP " + status + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Copies 4 KB chunks until the end of the stream.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                // Decodes all collected bytes at once, so multi-byte UTF-8 characters split across
                // chunks stay whole.
                return buffer.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Disconnects on every path, on success and on failure.
            connection.disconnect();
        }
    }
}
