package io.appstat.sdk;

/**
 * The SDK's app-wide settings: the identifier of the app it runs in and the advertising type of
 * the latest ad request.
 */
public class AppStatIO {
    private static String sApplicationIdentifier = "";
    private static int sAdvertisingType = 0;

    static void setApplicationIdentifier(String applicationIdentifier) {
        sApplicationIdentifier = applicationIdentifier;
    }

    public static String getApplicationIdentifier() {
        return sApplicationIdentifier;
    }

    static void setAdvertisingType(int advertisingType) {
        sAdvertisingType = advertisingType;
    }

    public static int getAdvertisingType() {
        return sAdvertisingType;
    }
}
