package io.appstat.sdk.listener;

import io.appstat.sdk.model.Error;

/**
 * What a shown ad view reports to the screen hosting it.
 */
public interface ActivityInterstitialAdListener {

    void onInterstitialClick(String link);

    void onInterstitialClose(boolean isComplete);

    void onInterstitialComplete();

    void onInterstitialError(Error error);
}
