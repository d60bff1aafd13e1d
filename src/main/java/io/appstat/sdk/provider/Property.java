/*
 * Collects device facts as Param entries and a copy of the sensor list. Each value comes from an
 * android.os.Build field, from a system property read by reflection, or from Hardware for display
 * size, density and MAC. The methods keep no state and do not depend on each other, so a caller
 * can pick and order them freely. The key is the system property's name even when the value comes
 * from Build, so both sources share one naming; only width, height, dpi and mac use plain keys.
 */
package io.appstat.sdk.provider;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;

import io.appstat.sdk.model.Param;
import io.appstat.sdk.model.Sensor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Device facts for Params.getFarmBody, each keyed by the system property it comes from. A property
 * the device does not set reads "".
 */
class Property {

    static Param platform() {
        // Read live through system(), so this value is "" whenever the reflective read fails.
        return system("ro.board.platform");
    }

    static Param description() {
        return system("ro.build.description");
    }

    static Param displayId() {
        // Build.DISPLAY is the platform's own copy of this property, so no reflection is needed
        // and the value cannot be lost to a reflection failure.
        return new Param("ro.build.display.id", Build.DISPLAY);
    }

    static Param fingerprint() {
        return new Param("ro.build.fingerprint", Build.FINGERPRINT);
    }

    static Param identifier() {
        return new Param("ro.build.id", Build.ID);
    }

    static Param product() {
        // product() and name() both use the key ro.product.name: this one takes Build.PRODUCT, and
        // name() takes the live property. A caller that collects both gets two entries under the
        // same key.
        return new Param("ro.product.name", Build.PRODUCT);
    }

    static Param tags() {
        return new Param("ro.build.tags", Build.TAGS);
    }

    static Param user() {
        return new Param("ro.build.user", Build.USER);
    }

    static Param incremental() {
        return new Param("ro.build.version.incremental", Build.VERSION.INCREMENTAL);
    }

    static Param host() {
        return new Param("ro.build.host", Build.HOST);
    }

    static Param board() {
        return new Param("ro.product.board", Build.BOARD);
    }

    static Param brand() {
        return new Param("ro.product.brand", Build.BRAND);
    }

    static Param manufacturer() {
        return new Param("ro.product.manufacturer", Build.MANUFACTURER);
    }

    static Param model() {
        return new Param("ro.product.model", Build.MODEL);
    }

    static Param device() {
        return new Param("ro.product.device", Build.DEVICE);
    }

    static Param name() {
        return system("ro.product.name");
    }

    static Param hardware() {
        return new Param("ro.hardware", Build.HARDWARE);
    }

    static Param serialno() {
        // Like every system() read, this reports "" rather than failing when the property cannot
        // be read.
        return system("ro.serialno");
    }

    static Param baseband() {
        return system("gsm.version.baseband");
    }

    static Param bootHardware() {
        return system("ro.boot.hardware");
    }

    static Param bootmode() {
        return system("ro.bootmode");
    }

    static Param carrier() {
        return system("ro.carrier");
    }

    static Param width(Context context) {
        // The value is whatever Hardware.displayWidth returns, stored in the Param without change;
        // height and dpi below work the same way.
        return new Param("width", Hardware.displayWidth(context));
    }

    static Param height(Context context) {
        return new Param("height", Hardware.displayHeight(context));
    }

    static Param dpi(Context context) {
        return new Param("dpi", Hardware.dpi(context));
    }

    static Param macAdress(Context context) {
        return new Param("mac", Hardware.macAddress(context));
    }

    static Param imei() {
        return system("ro.gsm.imei");
    }

    static Param render() {
        return system("ro.hardware.egl");
    }

    static Param vendor() {
        return system("ro.product.vendor.brand");
    }

    static Param abi() {
        return system("ro.product.cpu.abi");
    }

    static Param abi2() {
        return system("ro.product.cpu.abi2");
    }

    static List<Sensor> sensor(Context context) {
        // The list is returned empty, never null, when the device offers no SensorManager.
        List<Sensor> result = new ArrayList<Sensor>();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return result;
        // TYPE_ALL asks for every sensor on the device. Each one is copied into the SDK's own
        // Sensor, so callers keep no platform sensor objects.
        for (android.hardware.Sensor sensor : sensorManager.getSensorList(android.hardware.Sensor.TYPE_ALL)) {
            result.add(new Sensor(sensor.getType(), sensor.getName(), sensor.getVendor(), sensor.getVersion(),
                    sensor.getResolution(), sensor.getPower(), sensor.getMaximumRange()));
        }
        return result;
    }

    /**
     * Reads the property through android.os.SystemProperties, which apps reach only by reflection.
     */
    private static Param system(String key) {
        // The value starts as "" so that any failure below leaves "": class or method not found,
        // access refused, or invoke throwing.
        String value = "";
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // get is static, so invoke takes null as its receiver.
            value = (String) get.invoke(null, key);
        } catch (Exception ignored) {
        }
        // A null from the reflective call is also turned into "", so every Param value here is
        // non-null.
        return new Param(key, value == null ? "" : value);
    }
}
