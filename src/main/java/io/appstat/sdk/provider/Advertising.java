// Stand-in: the device's advertising id comes from Google Play services, which this build does not
// include; AdInfo reports that there is none.
package io.appstat.sdk.provider;

/**
 * The device's advertising id, as the ad requests send it.
 */
public class Advertising {

    public static class AdInfo {

        /**
         * null: no advertising id is available here, so requests leave "ifa" out.
         */
        public static String getId() {
            return null;
        }

        public static boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
