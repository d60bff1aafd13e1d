/*
 * Builds the process-wide database session when the app starts and then initializes the Facebook
 * SDK. The session is created once in onCreate and kept in a field that other code reads through
 * getDaoSession or directly. A separate static helper creates and loads an interstitial ad on
 * request, without keeping a reference to it.
 */
package com.torvevex.straightenyourback.pre_load;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.straightenyourback.dao.DaoMaster;
import com.torvevex.straightenyourback.dao.DaoSession;
import com.facebook.FacebookSdk;

import io.appstat.sdk.InterstitialAd;
import io.appstat.sdk.listener.InterstitialAdListener;

public class DaoApplication extends Application {
    /**
     * Null until setupDatabase runs in onCreate; after that, the public field and getDaoSession
     * return the same single session for the life of the process.
     */
    public DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // The database is opened before the Facebook SDK call; "database" is the file name the
        // open helper opens, or creates if it does not exist yet.
        setupDatabase("database");
        FacebookSdk.sdkInitialize(getApplicationContext());

    }

    /**
     * Each call builds, configures and loads a new ad object, and it is given the application
     * context rather than the context passed in.
     */
    public static void initAd(Context context){
        InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdvertisingType(1);
        interstitialAd.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd ad) {

            }

            @Override
            public void onInterstitialError(io.appstat.sdk.model.Error error) {

            }

            @Override
            public void onInterstitialShowed() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {

            }
        });
        // load() runs only after the listener is attached, so the ad's callbacks already have a
        // receiver when loading starts.
        interstitialAd.load();
    }


    /**
     * Sets up the database.
     *
     * @param dbName The name of the database.
     */
    private void setupDatabase(String dbName) {
        // getWritableDatabase, an SQLiteOpenHelper method, opens or creates the file and runs the
        // helper's create or upgrade step before the session is built on it.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, dbName, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        // The database is left open here because the session keeps working on it for as long as
        // the process lives.
        daoSession = daoMaster.newSession();
    }

    /**
     * Gets the DAO session.
     *
     * @return The DAO session.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
