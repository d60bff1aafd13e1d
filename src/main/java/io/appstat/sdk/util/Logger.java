package io.appstat.sdk.util;

import android.util.Log;

import io.appstat.sdk.network.HttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * Debug log lines, and the tracking pings of shown ads.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Fires a GET at the tracking URL on a background thread; null or empty URLs are skipped.
     */
    public static void send(final String url) {
        if (url == null || url.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = HttpClient.open(url);
                    log(Logger.class.getSimpleName(), "Event " + url + ": " + connection.getResponseCode());
                } catch (IOException e) {
                    log(Logger.class.getSimpleName(), "Event " + url + " failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Sends every URL of a VAST event; a null list (no such event in the ad) sends nothing.
     */
    public static void sendVast(List<String> urls) {
        if (urls == null) return;
        for (String url : urls) {
            send(url);
        }
    }
}
