/*
 * Callback for one bitmap download: either the bitmap or an error string.
 */
package io.appstat.sdk.listener;

import android.graphics.Bitmap;

public interface BannerLoaderInterface {

    void onLoad(Bitmap bitmap);

    void onError(String error);
}
