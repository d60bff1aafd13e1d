/*
 * Static helpers that read device, display, network, SIM and app details from Android system
 * services and Build constants and return them as strings for request bodies. Many of them return
 * an empty string or "unknown" instead of null when data is absent, so the values can go straight
 * into parameter maps. macAddress, wifi and wifi1 read through the mWifiInfo field of a new
 * Wireless object. deviceIdentifier hashes the Android ID together with the build serial.
 */
package io.appstat.sdk.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

public class Hardware {

	@SuppressLint("HardwareIds") private static String serial() {
		return Build.SERIAL;
	}

	/**
	 * Returns "" when Wireless has no WifiInfo or when the platform gives a null MAC; otherwise it
	 * returns the MAC string unchanged.
	 */
	@SuppressLint("HardwareIds") static String macAddress(Context context) {
		Wireless wireless = new Wireless(context);
		String mac = "";
		if (wireless.mWifiInfo != null) {
			mac = wireless.mWifiInfo.getMacAddress();
			if (mac == null)
				return "";
		}
		return mac;
	}

	/**
	 * Returns the integer density bucket, such as "420". density below returns the scale factor
	 * instead, such as "2.625".
	 */
	static String dpi(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
	}

	public static String name() {
		return Build.PRODUCT;
	}
	
	static String device() {
		return Build.DEVICE;
	}

	public static String model() {
		return Build.MODEL;
	}

	static String manufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * Builds a throwaway WebView only to read its default user agent, then destroys it. WebView
	 * must be created on the main thread.
	 */
	static String userAgent(Context context) {
		WebView webView = new WebView(context);
		String userAgent = webView.getSettings().getUserAgentString();
		webView.destroy();
		return userAgent;
	}

	/**
	 * Returns the network type name, such as "WIFI" or "MOBILE". It returns "unknown" when there
	 * is no active network or when the lookup throws SecurityException.
	 */
	static String connection(Context context) {
		String result = "unknown";
		try {
			NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null) {
				result = networkInfo.getTypeName();
			}
		} catch (SecurityException e) {
			result = "unknown";
		}
		return result;
	}

	static String timezone() {
		TimeZone timeZone = TimeZone.getDefault();
		// Gives the short standard-time name followed by the zone ID, for example "CET
		// Europe/Berlin".
		String normalText = timeZone.getDisplayName(false, TimeZone.SHORT);
		return normalText + " " + timeZone.getID();
	}

	static String density(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().density);
	}

	static String osVer() {
		return Build.VERSION.RELEASE;
	}

	public static String app(Context context) {
		return context.getPackageName();
	}

	/**
	 * getNetworkOperator returns the MCC followed by the MNC, so dropping the first three
	 * characters leaves the MNC: "310260" becomes "260". A value of three characters or fewer is
	 * returned unchanged.
	 */
	static String operatorId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = telephonyManager.getNetworkOperator();
		String result = networkOperator;
		if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
			result = networkOperator.substring(3);
		}
		return result;
	}

	/**
	 * Returns "" when there is no WifiInfo. A null BSSID or SSID becomes an empty field, so the
	 * output always keeps five comma-separated positions.
	 */
	static String wifi(Context context) {
		Wireless wireless = new Wireless(context);
		if (wireless.mWifiInfo != null) {
			WifiInfo wi = wireless.mWifiInfo;

			String bssid = wireless.mWifiInfo.getBSSID();
			if (bssid == null)
				bssid = "";

			int speed = wi.getLinkSpeed();
			int networkID = wi.getNetworkId();
			int signalLevel = wi.getRssi();
			// The platform may wrap the SSID in quotes. The quotes are kept here, unlike in wifi1.
			// Output order is BSSID, SSID, RSSI, network ID, link speed.
			String ssid = wi.getSSID();
			if (ssid == null)
				ssid = "";

			return bssid + "," + ssid + "," + signalLevel + "," + networkID + ","
					+ speed;
		} else {
			return "";
		}

	}

	/**
	 * Returns a shorter three-field form of wifi: the BSSID, the SSID with every double quote
	 * removed (so "\"home\"" becomes "home"), and the RSSI.
	 */
	static String wifi1(Context context) {
		Wireless wireless = new Wireless(context);
		if (wireless.mWifiInfo != null) {
			WifiInfo wi = wireless.mWifiInfo;

			String bssid = wireless.mWifiInfo.getBSSID();
			if (bssid == null)
				bssid = "";

			int signalLevel = wi.getRssi();
			String ssid = wi.getSSID();
			if (ssid == null)
				ssid = "";
			ssid = ssid.replace("\"", "");

			return bssid + "," + ssid + "," + signalLevel;
		} else {
			return "";
		}

	}

	/**
	 * Takes the first three characters, the MCC, of the network operator, so "310260" gives "310".
	 * A value of three characters or fewer gives "", whereas operatorId returns such a value
	 * unchanged.
	 */
	static String simLoc(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = telephonyManager.getNetworkOperator();
		String result = "";
		if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
			result = networkOperator.substring(0, 3);
		}
		return result;
	}

	/**
	 * Returns the SIM operator code only when the SIM state is READY; an absent, locked or
	 * not-ready SIM gives "".
	 */
	static String simOperatorId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
			return telephonyManager.getSimOperator();
		}
		return "";
	}

	/**
	 * On mobile networks returns the subtype name, such as "LTE"; on other networks returns the
	 * type name. An active network whose name is null gives "", and no network or a
	 * SecurityException gives "unknown".
	 */
	static String connectionType(Context context) {
		String result = "unknown";
		try {
			NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null) {
				result = "";
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (networkInfo.getSubtypeName() != null) {
						result = networkInfo.getSubtypeName();
					}
				} else if (networkInfo.getTypeName() != null) {
					result = networkInfo.getTypeName();
				}
			}
		} catch (SecurityException e) {
			result = "unknown";
		}
		return result;
	}

	/**
	 * Reads the versionName of this package, or "" if the package is not found. String.valueOf
	 * turns a null versionName into the text "null".
	 */
	static String appVer(Context context) {
		String appVer;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			appVer = String.valueOf(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			appVer = "";
		}
		return appVer;
	}

	/**
	 * Returns the integer versionCode as text, such as "42", or "" if the package lookup fails.
	 */
	static String appBuild(Context context) {
		String appBuild;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			appBuild = String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			appBuild = "";
		}
		return appBuild;
	}

	static String operatorName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operatorName;
		if (!TextUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
			operatorName = telephonyManager.getNetworkOperatorName();
		} else {
			operatorName = "";
		}
		return operatorName;
	}

	// Lowercase hex MD5 of the Android ID followed by the device serial
	static String deviceIdentifier(Context context) {
		String androidId, serial;
		String concatenated;
		String result;
		// Prefixing with "" turns a null Android ID into the text "null", so the concatenation and
		// hashing still go ahead.
		androidId = "" + androidIdentifier(context);
		serial = serial();

		concatenated = androidId + serial;
		try {
			MessageDigest digest = MessageDigest.getInstance("md5");
			digest.update(concatenated.getBytes());
			byte[] bytes = digest.digest();
			StringBuilder deviceId = new StringBuilder();
			// Each of the 16 digest bytes becomes two uppercase hex digits (byte -1 gives "FF"),
			// and the 32-character result is then lowercased. Any exception, such as no MD5
			// provider, gives "".
			for (byte i : bytes) {
				deviceId.append(String.format("%02X", i));
			}
			result = deviceId.toString().toLowerCase();
		} catch (Exception ex) {
			result = "";
		}
		return result;
	}

	static String language() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Returns the pixel width that Display.getSize reports for the default display; displayHeight
	 * reads the y value the same way.
	 */
	public static String displayWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		return String.valueOf(size.x);
	}

	public static String displayHeight(Context context) {
		WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		w.getDefaultDisplay().getSize(size);
		return String.valueOf(size.y);

	}

	@SuppressLint("HardwareIds") static String androidIdentifier(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Returns the same value as osVer, since both read Build.VERSION.RELEASE.
	 */
	static String androidVersion(){
		return Build.VERSION.RELEASE;
	}
	
}
