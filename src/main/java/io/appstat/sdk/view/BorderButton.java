/*
 * Sizes the border in dp so it looks the same at any density: at density 3.0 the 1 dp stroke is 3
 * px and the 4 dp corners are 12 px.
 */
package io.appstat.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import io.appstat.sdk.util.Util;

/**
 * A flat button with white text inside a thin white rounded border.
 */
public class BorderButton extends Button {

    public BorderButton(Context context) {
        super(context);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(Util.convertDpToPixel(context, 1), Color.WHITE);
        border.setCornerRadius(Util.convertDpToPixel(context, 4));
        // A transparent fill lets whatever lies behind show through inside the border.
        setBackground(border);
        setTextColor(Color.WHITE);
        setAllCaps(false);
    }
}
