/*
 * Sends a statistics POST when constructed and again on request. The HTTP call runs in an
 * AsyncTask only when Connectivity reports a connection. It also keeps a Repeater, whose cycle
 * start and stop pause or resume while toggling the isRun flag.
 */
package io.appstat.sdk.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import io.appstat.sdk.network.HttpClient;
import io.appstat.sdk.provider.Connectivity;
import io.appstat.sdk.provider.Params;

class Sender {

    private boolean isRun = false;
    private Context mContext = null;
    private Repeater mRepeater = null;

    Sender(Context context) {
        // isRun only mirrors the last start or stop call, and it is true from construction.
        isRun = true;
        mContext = context;
        sendPing();
        mRepeater = new Repeater(new Runnable() {
            @Override
            public void run() {}
        });
    }

    /**
     * Acts only when the repeater exists; the constructor always creates it.
     */
    void stop() {
        if (mRepeater != null) {
            isRun = false;
            mRepeater.stop();
        }
    }

    void start() {
        if (mRepeater != null) {
            isRun = true;
            mRepeater.start();
        }
    }

    boolean isRun() {
        return isRun;
    }

    /**
     * Sends one more ping regardless of isRun or the repeater state.
     */
    void sendLastPing() {
        sendPing();
    }

    @SuppressLint("StaticFieldLeak")
    private void sendPing() {
        // With no connection nothing is sent or queued; the ping is simply dropped.
        if (Connectivity.isConnected(mContext)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // The body is built on the background thread from the stored context at send
                    // time.
                    HttpClient.makeHttpPostRequest("https://gateway.stats-collector.example/input/", Params.getStatPostBody(mContext));
                    return null;
                }
            }.execute();
        }
    }
}
