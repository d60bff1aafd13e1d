/*
 * A WebView that loads one ad page and tells its ViewCallback to close when the page signals it is
 * done or the load fails. mId must be set before show(), which reads it once to build the request
 * URL. mViewCallback is read only when an event arrives, and a null callback turns every close
 * request into a no-op. A load error, a page whose body has no child nodes, or any JavaScript
 * alert ends in close().
 */
package com.selnoto.selnoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InterstitialView extends WebView {

    private ViewCallback mViewCallback;

    /**
     * Default value, used when show() runs without a prior setViewCallback; AdActivity passes the
     * same number.
     */
    private int mId = 348541;

    public InterstitialView(Context context) {
        super(context);
    }

    public InterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(ViewCallback viewCallback, int mId) {
        mViewCallback = viewCallback;
        this.mId = mId;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void show() {
        // JavaScript must stay on: apart from load errors, the page-finished script and the page's
        // own alerts are the only paths to close().
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The cache is disabled here, and the cache, history and form data are cleared below, so
        // each show() fetches the page fresh with no state left from earlier loads.
        getSettings().setAppCacheEnabled(false);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        configure();
        clearCache(true);
        clearHistory();
        clearFormData();

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                    // An empty page is reported through an alert so the chrome client closes the view
                    view.loadUrl("javascript: var count = document.body.childNodes; " +
                            "if (count.length == 0) "
                            + "alert('empty');");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any error reported through this overload closes the view, so a failed ad never
                // stays on screen as an error page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mViewCallback != null) {
                    mViewCallback.close();
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // All four branches behave the same, so any message, including 'empty' from the
                // page-finished script, ends the ad; cancelling the result stops the dialog from
                // showing, and returning true marks the alert as handled.
                switch (message.toLowerCase()) {
                    case "finish":
                        result.cancel();
                        if (mViewCallback != null) {
                            mViewCallback.close();
                        }
                        return true;
                    case "empty":
                        result.cancel();
                        if (mViewCallback != null) {
                            mViewCallback.close();
                        }
                        return true;
                    case "close":
                        result.cancel();
                        if (mViewCallback != null) {
                            mViewCallback.close();
                        }
                        return true;
                    default:
                        result.cancel();
                        if (mViewCallback != null) {
                            mViewCallback.close();
                        }
                        return true;
                }
            }

        });
        // The load starts only after both clients are installed, so the first page's events reach
        // them.
        loadUrl("https://ads.example/ad?mId=" + mId);

    }

    private void configure() {
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);

        getSettings().setSupportZoom(false);
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
    }

}
