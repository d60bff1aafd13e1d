package io.appstat.sdk.listener;

import android.graphics.Bitmap;

import io.appstat.sdk.model.Error;

public interface PromoLoaderInterface {

    /**
     * Either bitmap may be null when only the other one could be fetched.
     */
    void onLoad(Bitmap icon, Bitmap image);

    void onError(Error error);
}
