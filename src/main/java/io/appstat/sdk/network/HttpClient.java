/*
 * Sends form-encoded POST requests and builds their bodies over HttpURLConnection, with one
 * timeout shared by every connection. open is also the way DownloadClient and Logger get their
 * connections. makeHttpPostRequest logs each failure and turns it into null, so callers need only
 * a null check; open itself lets the IOException through. An answer body is read whole into memory
 * and decoded as UTF-8.
 */
package io.appstat.sdk.network;

import io.appstat.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form posts over HttpURLConnection. Must not run on the main thread.
 */
public class HttpClient {
    /**
     * Milliseconds. It is set once as the connect timeout and once as the read timeout, and the
     * read timeout counts per read, so one request can take well over 15 s in total.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Posts the body as application/x-www-form-urlencoded. Returns the answer's body when the
     * server answers 200, else null (also on any I/O failure).
     */
    public static String makeHttpPostRequest(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is encoded before its length is set, because the length counts bytes: "a=й"
            // is 3 characters but 4 bytes in UTF-8.
            byte[] bytes = body.getBytes("UTF-8");
            // Fixed-length mode sends a Content-Length header and streams the body without
            // buffering it first.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // getResponseCode keeps the status it has already read, so calling it again here
                // does not send a second request.
                Logger.log(HttpClient.class.getSimpleName(), "Response code " + connection.getResponseCode() + " from " + url);
                return null;
            }
            return readString(connection.getInputStream());
        } catch (IOException e) {
            Logger.log(HttpClient.class.getSimpleName(), "Request to " + url + " failed: " + e);
            return null;
        } finally {
            // connection is still null when open throws, which is why it is checked here.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins the entries as key=value pairs with '&', both URL-encoded in UTF-8; a null value is
     * sent empty.
     */
    public static String paramsToString(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair except the first.
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append('=');
                // Example: {"q": "a b&c", "x": null} gives "q=a+b%26c&x=". Pairs follow the map's
                // iteration order.
                result.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    /**
     * A connection to the URL with the SDK's connect and read timeouts.
     */
    public static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * The stream is closed in every case, and the whole answer is held in memory before it is
     * decoded.
     */
    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            // Decoding after all chunks are joined keeps a multi-byte character intact when it
            // falls across two reads.
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
