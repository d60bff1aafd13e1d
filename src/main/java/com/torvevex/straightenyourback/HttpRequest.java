package com.torvevex.straightenyourback;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a form (application/x-www-form-urlencoded) by POST. An error answer (4xx, 5xx) or a
 * failed connection throws, which the caller counts as a failed post.
 */
public class HttpRequest {

    public void sendPost(String url, String body) throws IOException {
        byte[] data = body.getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("Server answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
