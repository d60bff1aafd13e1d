/*
 * Application subclass that adds nothing to startup, plus a static helper that builds an
 * interstitial ad on the application context, sets advertising type 1 and starts loading it.
 */
package com.torvevex.straightenyourback;

import android.app.Application;
import android.content.Context;

import io.appstat.sdk.InterstitialAd;
import io.appstat.sdk.listener.InterstitialAdListener;

public class MyApp extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }


    public static void initAd(Context context)
    {
        InterstitialAd ad = new InterstitialAd(context.getApplicationContext());
        ad.setAdvertisingType(1);
        // All listener callbacks are empty, so loaded, shown, closed, clicked and error events
        // have no effect here.
        ad.setInterstitialAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitialAd)
            {
            }

            @Override
            public void onInterstitialShowed()
            {
            }

            @Override
            public void onInterstitialClosed()
            {
            }

            @Override
            public void onInterstitialError(io.appstat.sdk.model.Error error)
            {
            }

            @Override
            public void onInterstitialClicked()
            {
            }
        });
        ad.load();
    }

}
