package io.appstat.sdk.download;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import io.appstat.sdk.listener.PromoLoaderInterface;
import io.appstat.sdk.model.Error;
import io.appstat.sdk.network.DownloadClient;
import io.appstat.sdk.util.Logger;

import java.io.IOException;

/**
 * Loads a promo's icon and image on a background thread. Success when at least one of them
 * arrives (the other may be null); ERROR_DOWNLOAD_DATA when neither does.
 */
public class DownloadBannerMT {

    private PromoLoaderInterface mPromoLoaderInterface = null;

    public DownloadBannerMT(String iconUrl, String imageUrl) {
        // Like DownloadBanner, the download starts here, before the listener is set.
        new Download().execute(iconUrl, imageUrl);
    }

    public void setPromoLoaderInterface(PromoLoaderInterface promoLoaderInterface) {
        mPromoLoaderInterface = promoLoaderInterface;
    }

    @SuppressLint("StaticFieldLeak")
    private class Download extends AsyncTask<String, Void, Bitmap[]> {
        @Override
        protected Bitmap[] doInBackground(String... params) {
            return new Bitmap[] {download(params[0]), download(params[1])};
        }

        private Bitmap download(String url) {
            try {
                return DownloadClient.downloadImage(url);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            if (mPromoLoaderInterface == null) return;
            if (bitmaps[0] == null && bitmaps[1] == null) {
                Logger.log(DownloadBannerMT.class.getSimpleName(), "Icon and image are null");
                mPromoLoaderInterface.onError(new Error("ERROR_DOWNLOAD_DATA"));
            } else {
                mPromoLoaderInterface.onLoad(bitmaps[0], bitmaps[1]);
            }
        }
    }
}
