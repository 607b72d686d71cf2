/*
 * A Paint subclass that can apply a Porter-Duff transfer mode with anti-aliasing, ignores calls to
 * set text locales, and clamps alpha to 0..255. Below Android R, it sets alpha by rewriting the
 * top byte of the color.
 */
package com.jalrovik.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.jalrovik.mathutil.MathUtils;

public final class PorterDuffPaint extends Paint {

    public PorterDuffPaint(PorterDuff.Mode mode) {
        // Only this constructor turns on anti-aliasing.
        super(Paint.ANTI_ALIAS_FLAG);
        setXfermode(new PorterDuffXfermode(mode));
    }

    public PorterDuffPaint() {
    }

    public PorterDuffPaint(int flags) {
        super(flags);
    }

    @Override
    public final void setTextLocales(LocaleList locales) {
        // Text locales are intentionally ignored.
    }

    @Override
    public final void setAlpha(int alpha) {
        // Example below R: alpha 300 clamps to 255, and color 0x80FF0000 becomes 0xFFFF0000, with
        // RGB kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            PointF point = MathUtils.tempPoint;
            // Replace the alpha byte of the current color with the clamped value.
            setColor(Math.max(0, Math.min(255, alpha)) << 24 | color & 0xffffff);
        } else {
            PointF point = MathUtils.tempPoint;
            // On R and later the clamped value goes to the platform setter; for example, -5
            // becomes 0.
            super.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }
}
