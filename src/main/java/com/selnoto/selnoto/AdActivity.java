/*
 * Shows a full-screen ad: it inflates the layout, registers itself as the close callback with the
 * web view, then starts loading; when the view requests closing, the activity finishes.
 */
package com.selnoto.selnoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvevex.R;

public class AdActivity extends Activity implements ViewCallback {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        InterstitialView view = (InterstitialView) findViewById(R.id.interstitial_view);
        view.setViewCallback(this, 348541);
        view.show();
    }

    @Override
    public void close() {
        finish();
    }
}
