package io.appstat.sdk.listener;

import io.appstat.sdk.model.Error;

/**
 * Hears whether an ad and its media were loaded.
 */
public interface AdLoaderClientListener {

    void onLoad();

    void onError(Error error);
}
