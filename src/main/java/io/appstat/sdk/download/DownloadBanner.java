/*
 * Fetches an image from a source URL in a background AsyncTask that the constructor starts. Back
 * on the main thread, it hands the Bitmap to the listener's onLoad or reports ERROR_DOWNLOAD_DATA
 * through onError.
 */
package io.appstat.sdk.download;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import io.appstat.sdk.listener.BannerLoaderInterface;
import io.appstat.sdk.network.DownloadClient;
import io.appstat.sdk.util.Logger;

import java.io.IOException;

public class DownloadBanner {

    private BannerLoaderInterface mBannerLoaderInterface = null;

    public DownloadBanner(String source) {
        // The task starts at once, so the listener must be set before it finishes; a listener set
        // afterwards gets no callback.
        new Download().execute(source);
    }

    public void setBannerLoaderInterface(BannerLoaderInterface bannerLoaderInterface) {
        mBannerLoaderInterface = bannerLoaderInterface;
    }

    @SuppressLint("StaticFieldLeak")
    private class Download extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            try {
                // No argument or an IOException leaves bitmap null, which onPostExecute treats as
                // a failed download.
                if (params.length > 0) {
                    bitmap = DownloadClient.downloadImage(params[0]);
                }
            } catch (IOException e) {}

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                if (mBannerLoaderInterface != null) {
                    mBannerLoaderInterface.onLoad(bitmap);
                }
            } else {
                if (mBannerLoaderInterface != null) {
                    mBannerLoaderInterface.onError("ERROR_DOWNLOAD_DATA");
                }
                // Logged even when no listener is set, so failures stay visible.
                Logger.log(DownloadBanner.class.getSimpleName(),"Bitmap is null");
            }
        }
    }
}
