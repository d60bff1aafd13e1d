/*
 * Assembles request bodies from Hardware, Connectivity, Advertising.AdInfo and Property values. It
 * builds three form-encoded strings through HttpClient.paramsToString, for statistics, ad and card
 * requests, plus one JSON object of device properties and sensors. Each call reads the device
 * afresh and keeps no state. getCardBody calls Hardware.userAgent, which creates a WebView, so it
 * must run on the main thread.
 */
package io.appstat.sdk.provider;

import android.content.Context;

import io.appstat.sdk.AppStatIO;
import io.appstat.sdk.model.Param;
import io.appstat.sdk.model.Sensor;
import io.appstat.sdk.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Params {

	/**
	 * Sends six base fields, which getAdPostBody also sends. The map is a HashMap, so the order of
	 * keys in the encoded string is not fixed.
	 */
	public static String getStatPostBody(Context context) {
		String mrgsDeviceId = Hardware.deviceIdentifier(context);
		String mrgsAppId = AppStatIO.getApplicationIdentifier();
		String osVersion = Hardware.androidVersion();
		String lang = Hardware.language();
		String width = Hardware.displayWidth(context);
		String height = Hardware.displayHeight(context);

		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mrgsDeviceId);
		params.put("appId", mrgsAppId);
		params.put("osVersion", osVersion);
		params.put("lang", lang);
		params.put("width", width);
		params.put("height", height);

		return HttpClient.paramsToString(params);
	}

	public static String getAdPostBody(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", Hardware.deviceIdentifier(context));
		params.put("appId", AppStatIO.getApplicationIdentifier());
		params.put("osVersion", Hardware.androidVersion());
		params.put("lang", Hardware.language());
		params.put("width", Hardware.displayWidth(context));
		params.put("height", Hardware.displayHeight(context));

		params.put("make", Hardware.manufacturer());
		params.put("model", Hardware.model());

		// "ifa" is left out when no advertising ID is known, while "lmt" is always sent as "true"
		// or "false".
		if (Advertising.AdInfo.getId() != null) {
			params.put("ifa", Advertising.AdInfo.getId());
		}
		params.put("lmt", String.valueOf(Advertising.AdInfo.isLimitAdTrackingEnabled()));

		// connectionType is evaluated twice. A code of 0, meaning no connection or an unknown
		// type, leaves the key out; on Wi-Fi the body gets connectionType=2.
		if (Connectivity.connectionType(context) != 0) {
			params.put("connectionType", String.valueOf(Connectivity.connectionType(context)));
		}
		return HttpClient.paramsToString(params);
	}

	/**
	 * The card body uses other key names for overlapping data, such as "w" and "h" instead of
	 * "width" and "height". Some keys repeat a value: "lang" and "app_lang" both carry the device
	 * language. It also calls userAgent, so it needs the main thread.
	 */
	public static String getCardBody(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("device", Hardware.device());
		params.put("mrgs_device_id", Hardware.deviceIdentifier(context));
		params.put("dpi", Hardware.dpi(context));
		params.put("operator_name", Hardware.operatorName(context));
		params.put("appbuild", Hardware.appBuild(context));
		params.put("app_lang", Hardware.language());
		params.put("formats", "fullscreen");
		params.put("connection_type", Hardware.connectionType(context));
		params.put("sim_operator_id", Hardware.simOperatorId(context));
		params.put("appver", Hardware.appVer(context));
		params.put("sim_loc", Hardware.simLoc(context));
		params.put("lang", Hardware.language());
		params.put("android_id", Hardware.androidIdentifier(context));
		if (Advertising.AdInfo.getId() != null) {
			params.put("advertising_id", Advertising.AdInfo.getId());
		}
		params.put("wifi", Hardware.wifi(context));
		params.put("operator_id", Hardware.operatorId(context));
		params.put("app", Hardware.app(context));
		params.put("osver", Hardware.osVer());
		params.put("density", Hardware.density(context));

		// The value is the inverse of isLimitAdTrackingEnabled(). It is sent only when an advertising
		// ID exists.
		if (Advertising.AdInfo.getId() != null) {
			params.put("advertising_tracking_enabled", String.valueOf(!Advertising.AdInfo.isLimitAdTrackingEnabled()));
		}
		params.put("h", Hardware.displayHeight(context));
		params.put("manufacture", Hardware.manufacturer());
		params.put("timezone", Hardware.timezone());
		params.put("w", Hardware.displayWidth(context));
		params.put("os", "Android");
		params.put("wifi1", Hardware.wifi1(context));
		params.put("connection", Hardware.connection(context));
		params.put("adman_ver", "4.6.1");
		params.put("htmlsupport", "1");
		params.put("euname", Hardware.model());
		params.put("user_agent", Hardware.userAgent(context));

		return HttpClient.paramsToString(params);
	}

	/**
	 * Builds {"params":[...],"sensors":[...]}, where params holds one single-key object per
	 * Property in the order listed. If putting either array into the result throws, an empty
	 * object is returned instead.
	 */
	public static JSONObject getFarmBody(Context context) {
		JSONObject result;
		try {
			JSONArray params = new JSONArray();
			params = addParam(params, Property.platform());
			params = addParam(params, Property.description());
			params = addParam(params, Property.displayId());
			params = addParam(params, Property.fingerprint());
			params = addParam(params, Property.identifier());
			params = addParam(params, Property.product());
			params = addParam(params, Property.tags());
			params = addParam(params, Property.user());
			params = addParam(params, Property.incremental());
			params = addParam(params, Property.host());
			params = addParam(params, Property.board());
			params = addParam(params, Property.brand());
			params = addParam(params, Property.manufacturer());
			params = addParam(params, Property.model());
			params = addParam(params, Property.device());
			params = addParam(params, Property.name());
			params = addParam(params, Property.hardware());
			params = addParam(params, Property.serialno());
			params = addParam(params, Property.baseband());
			params = addParam(params, Property.bootHardware());
			params = addParam(params, Property.bootmode());
			params = addParam(params, Property.carrier());
			params = addParam(params, Property.width(context));
			params = addParam(params, Property.height(context));
			params = addParam(params, Property.dpi(context));
			params = addParam(params, Property.macAdress(context));
			params = addParam(params, Property.imei());
			params = addParam(params, Property.render());
			params = addParam(params, Property.vendor());
			params = addParam(params, Property.abi());
			params = addParam(params, Property.abi2());

			JSONArray sensors = addParam(Property.sensor(context));
			result = new JSONObject();
			result.put("params", params);
			result.put("sensors", sensors);
		} catch (JSONException e) {
			result = new JSONObject();
		}
		return result;
	}

	/**
	 * Wraps one Param as {key: value} and appends it to the given array, which is also returned.
	 * If put throws JSONException, that property is skipped and the array is left unchanged.
	 */
	private static JSONArray addParam(JSONArray array, Param param) {
		try {
			JSONObject res = new JSONObject();
			res.put(param.getKey(), param.getValue());
			array.put(res);
		} catch (JSONException ignored) {
		}
		return array;
	}

	/**
	 * Builds one object per sensor with seven fields. A JSONException on any sensor discards them
	 * all and returns an empty array.
	 */
	private static JSONArray addParam(List<Sensor> sensors) {
		JSONArray array;
		try {
			array = new JSONArray();
			for (Sensor sensor : sensors) {
				JSONObject res = new JSONObject();
				res.put("type", sensor.getType());
				res.put("name", sensor.getName());
				res.put("vendor", sensor.getVendor());
				res.put("version", sensor.getVersion());
				res.put("resolution", sensor.getResolution());
				res.put("power", sensor.getPower());
				res.put("maximumRange", sensor.getMaximumRange());
				array.put(res);
			}
		} catch (JSONException e) {
			array = new JSONArray();
		}
		return array;
	}

}
