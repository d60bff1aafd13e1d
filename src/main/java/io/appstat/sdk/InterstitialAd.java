/*
 * Lets an app request one interstitial. The caller sets an advertising type and a listener; load()
 * then copies the type into AppStatIO, starts a new AdLoaderClient and passes its outcome on to
 * the listener.
 */
package io.appstat.sdk;

import android.content.Context;

import io.appstat.sdk.listener.AdLoaderClientListener;
import io.appstat.sdk.listener.InterstitialAdListener;
import io.appstat.sdk.model.Error;
import io.appstat.sdk.network.AdLoaderClient;

/**
 * Loads one interstitial of the chosen advertising type and tells the listener how it went.
 */
public class InterstitialAd {
    private Context mContext;
    private int mAdvertisingType = 0;
    private InterstitialAdListener mInterstitialAdListener = null;

    public InterstitialAd(Context context) {
        mContext = context;
        // The package name becomes the SDK-wide application identifier as soon as any instance is
        // created.
        AppStatIO.setApplicationIdentifier(context.getPackageName());
    }

    public void setAdvertisingType(int advertisingType) {
        mAdvertisingType = advertisingType;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        mInterstitialAdListener = interstitialAdListener;
    }

    /**
     * The ad and its media land in AdLoaderClient's shared fields; the listener then hears
     * onInterstitialLoaded or onInterstitialError.
     */
    public void load() {
        // The type is static in AppStatIO, so the latest load() call sets it for every instance.
        AppStatIO.setAdvertisingType(mAdvertisingType);
        AdLoaderClient adLoaderClient = new AdLoaderClient(mContext);
        adLoaderClient.setAdLoaderClientListener(new AdLoaderClientListener() {
            @Override
            public void onLoad() {
                // The listener field is read when the callback fires, so a listener set after
                // load() still hears the result; with none set, the outcome is dropped.
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialLoaded(InterstitialAd.this);
                }
            }

            @Override
            public void onError(Error error) {
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialError(error);
                }
            }
        });
        adLoaderClient.load();
    }
}
