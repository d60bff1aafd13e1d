/*
 * Draws a filled circle with a stroked ring inside whatever bounds it gets, and passes alpha and
 * colour filters on to both paints.
 */
package io.appstat.sdk.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import io.appstat.sdk.util.Util;

/**
 * The close button's background: a dark translucent circle with a thin ring in the ads' accent
 * colour.
 */
public class ButtonBackground extends Drawable {
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonBackground(Context context) {
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.parseColor("#99000000"));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The ring is 1.5dp wide, converted to pixels for the current screen.
        mStrokePaint.setStrokeWidth(Util.convertDpToPixel(context, 1.5f));
        mStrokePaint.setColor(Color.parseColor("#FF6E6E"));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        // A stroke is centred on its path, so the ring sits half a stroke inside the edge. Bounds
        // 40px wide with a 3px stroke give radius 20 and ring 18.5, which paints from 17 to 20.
        float ring = radius - mStrokePaint.getStrokeWidth() / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mFillPaint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), ring, mStrokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setAlpha replaces the colour's own alpha, so after any call the fill loses its
        // built-in translucency and takes this value.
        mFillPaint.setAlpha(alpha);
        mStrokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFillPaint.setColorFilter(colorFilter);
        mStrokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
