package io.appstat.sdk.listener;

import io.appstat.sdk.model.Error;

import org.json.JSONObject;

/**
 * Hears the ad server's answer to one ad request.
 */
public interface AdLoadClientListener {

    void onAdLoad(JSONObject adData);

    void onError(Error error);
}
