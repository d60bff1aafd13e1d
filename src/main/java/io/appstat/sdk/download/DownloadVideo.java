/*
 * Downloads a video into local storage through DownloadClient in a background task that the
 * constructor starts. On the main thread it passes the resulting file path to the listener's
 * onLoad, or calls onError. The download needs a context, and any failure ends in onError and a
 * log line.
 */
package io.appstat.sdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import io.appstat.sdk.listener.VideoLoaderInterface;
import io.appstat.sdk.network.DownloadClient;
import io.appstat.sdk.util.Logger;

import java.io.IOException;

public class DownloadVideo {
    
    private Context mContext = null;
    private VideoLoaderInterface mVideoLoaderInterface = null;

    public DownloadVideo(Context context, String source) {
        mContext = context;
        // The download starts before setVideoLoaderInterface can run; the listener is read only
        // when the task finishes, so it must be set by then.
        new Download().execute(source);
    }

    public void setVideoLoaderInterface(VideoLoaderInterface videoLoaderInterface) {
        mVideoLoaderInterface = videoLoaderInterface;
    }

    @SuppressLint("StaticFieldLeak")
    private class Download extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String path = null;

            try {
                // A null context or missing argument skips the download and yields null, the same
                // as an IOException.
                if (params.length > 0 && mContext != null) {
                    path = DownloadClient.downloadVideo(mContext, params[0]);
                }
            } catch (IOException ignored) {}

            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            // Three outcomes: a non-empty path is a success; an empty string is logged as a server
            // response other than 200; null covers every other failure.
            if (path != null) {
                if (!path.equals("")) {
                    if (mVideoLoaderInterface != null) {
                        mVideoLoaderInterface.onLoad(path);
                    }
                } else {
                    if (mVideoLoaderInterface != null) {
                        mVideoLoaderInterface.onError();
                    }
                    Logger.log(DownloadVideo.class.getSimpleName(),"Server response code not 200");
                }
            } else {
                if (mVideoLoaderInterface != null) {
                    mVideoLoaderInterface.onError();
                }
                Logger.log(DownloadVideo.class.getSimpleName(),"DownloadVideo path is null");
            }
        }
    }
}
