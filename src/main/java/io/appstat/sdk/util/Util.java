package io.appstat.sdk.util;

import android.content.Context;

public class Util {

    /**
     * dp to whole pixels for the display's density, rounded to nearest.
     */
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
