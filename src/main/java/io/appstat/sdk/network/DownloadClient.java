package io.appstat.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches ad media over HttpURLConnection. Must not run on the main thread.
 */
public class DownloadClient {

    /**
     * Returns the decoded image, or null when the server does not answer 200 or the data is not
     * an image.
     */
    public static Bitmap downloadImage(String url) throws IOException {
        HttpURLConnection connection = HttpClient.open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Saves the video to the app's cache dir and returns the file's absolute path, or "" when the
     * server does not answer 200.
     */
    public static String downloadVideo(Context context, String url) throws IOException {
        HttpURLConnection connection = HttpClient.open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            String name = new URL(url).getPath();
            String extension = "";
            int dot = name.lastIndexOf('.');
            if (dot > name.lastIndexOf('/')) {
                extension = name.substring(dot);
            }
            File file = File.createTempFile("appstat_video_", extension, context.getCacheDir());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    out.write(chunk, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } finally {
            connection.disconnect();
        }
    }
}
