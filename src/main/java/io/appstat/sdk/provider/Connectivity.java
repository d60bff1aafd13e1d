/*
 * Reports whether the active network is connected and maps it to a small integer code: 0 for no
 * network or an unknown type, 2 for Wi-Fi, and 3 to 6 for mobile subtypes. The Context overload
 * only fetches the NetworkInfo, and the int overload holds the mapping.
 */
package io.appstat.sdk.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Connectivity {

	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return (networkInfo != null && networkInfo.isConnected());
	}

	static int connectionType(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		if (networkInfo != null && networkInfo.isConnected()) {
			int type = networkInfo.getType();
			int subType = networkInfo.getSubtype();
			return connectionType(type, subType);
		} else {
			return 0;
		}
	}

	private static int connectionType(int type, int subType) {
		if (type == ConnectivityManager.TYPE_WIFI) {
			return 2;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			// Among mobile subtypes, EDGE gives 4, HSDPA or HSPA gives 5 and LTE gives 6. Any
			// other subtype, such as UMTS, falls through to 3.
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return 4;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return 5;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 6;
			default:
				return 3;
			}
		} else {
			return 0;
		}
	}
}
