/*
 * Callback contract for an interstitial ad's lifecycle: loaded with the ad instance, shown,
 * closed, clicked, or failed with an Error.
 */
package io.appstat.sdk.listener;

import io.appstat.sdk.InterstitialAd;

public interface InterstitialAdListener {

    void onInterstitialLoaded(InterstitialAd interstitialAd);

    void onInterstitialShowed();

    void onInterstitialClosed();

    void onInterstitialClicked();

    void onInterstitialError(io.appstat.sdk.model.Error error);
}
