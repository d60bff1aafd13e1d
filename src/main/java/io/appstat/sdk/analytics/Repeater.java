/*
 * Runs a given task at once and then every ten minutes on the main thread, by reposting itself
 * through a Handler bound to the main looper; stop cancels the pending repost.
 */
package io.appstat.sdk.analytics;

import android.os.Handler;
import android.os.Looper;

class Repeater {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mStatusChecker = null;

    Repeater(final Runnable sender) {
        mStatusChecker = new Runnable() {
            @Override
            public void run() {
                sender.run();
                // 10 * 60 * 1000 = 600000 ms, so the next run comes ten minutes after this one.
                mHandler.postDelayed(this, 10 * 60 * 1000);
            }
        };
        mStatusChecker.run();
    }

    synchronized void start() {
        if (mStatusChecker != null) mStatusChecker.run();
    }

    synchronized void stop() {
        if (mHandler != null && mStatusChecker != null) mHandler.removeCallbacks(mStatusChecker);
    }
}
