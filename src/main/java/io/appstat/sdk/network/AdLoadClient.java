// Ad request URL: the string resource appstat_server_url (res/values/ads.xml) holds the full
// URL the request is posted to, e.g. http://127.0.0.1:8765/ad for the stand-in server in stubs/.
package io.appstat.sdk.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import io.appstat.sdk.AppStatIO;
import io.appstat.sdk.R;
import io.appstat.sdk.listener.AdLoadClientListener;
import io.appstat.sdk.model.Error;
import io.appstat.sdk.provider.Params;
import io.appstat.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests one ad description at construction: posts Params.getAdPostBody plus
 * "advertisingType" (form-encoded) to the ad server and hands the JSON answer to onAdLoad on the
 * main thread, or an Error to onError when there is no 200 answer or it is not a JSON object.
 */
public class AdLoadClient {
    private AdLoadClientListener mAdLoadClientListener;

    public AdLoadClient(Context context, AdLoadClientListener adLoadClientListener) {
        mAdLoadClientListener = adLoadClientListener;
        String url = context.getString(R.string.appstat_server_url);
        String body = Params.getAdPostBody(context)
                + "&advertisingType=" + AppStatIO.getAdvertisingType();
        new Request().execute(url, body);
    }

    @SuppressLint("StaticFieldLeak")
    private class Request extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return HttpClient.makeHttpPostRequest(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String response) {
            if (mAdLoadClientListener == null) return;
            if (response == null) {
                mAdLoadClientListener.onError(new Error("ERROR_DOWNLOAD_DATA"));
                return;
            }
            JSONObject adData;
            try {
                adData = new JSONObject(response);
            } catch (JSONException e) {
                Logger.log(AdLoadClient.class.getSimpleName(), "Answer is not JSON: " + response);
                mAdLoadClientListener.onError(new Error("ERROR_DOWNLOAD_DATA"));
                return;
            }
            mAdLoadClientListener.onAdLoad(adData);
        }
    }
}
