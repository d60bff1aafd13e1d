package io.appstat.sdk.provider;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The current Wi-Fi connection's info, null when there is no Wi-Fi service or no permission to
 * read it.
 */
class Wireless {
    WifiInfo mWifiInfo = null;

    Wireless(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                mWifiInfo = wifiManager.getConnectionInfo();
            }
        } catch (SecurityException e) {
            mWifiInfo = null;
        }
    }
}
