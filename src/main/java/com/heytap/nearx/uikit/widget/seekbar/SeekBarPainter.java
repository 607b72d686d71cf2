package com.heytap.nearx.uikit.widget.seekbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.SeekBar;

/**
 * Draws the NearX seek bars: a rounded background track, the rounded progress part of it and a
 * round thumb with a lighter outer ring. While the bar is pressed the track and thumb use their
 * "scale" radii and the thumb is enlarged by the amplification factor.
 */
final class SeekBarPainter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /** Values of one bar, read from its own fields before each draw. */
    static final class Style {
        float amplificationFactor = 1f;
        ColorStateList backgroundColor;
        float backgroundRadius;
        ColorStateList progressColor;
        float progressRadius;
        float progressScaleRadius;
        ColorStateList thumbColor;
        float thumbRadius;
        float thumbScaleRadius;
        float thumbOutRadius;
        float thumbOutScaleRadius;
    }

    /** Horizontal centre of the thumb for the bar's current progress. */
    static float thumbX(SeekBar bar) {
        int left = bar.getPaddingLeft();
        int width = bar.getWidth() - left - bar.getPaddingRight();
        int range = bar.getMax();
        float fraction = range <= 0 ? 0f : bar.getProgress() / (float) range;
        if (bar.getLayoutDirection() == SeekBar.LAYOUT_DIRECTION_RTL) {
            fraction = 1f - fraction;
        }
        return left + width * fraction;
    }

    void draw(Canvas canvas, SeekBar bar, Style style) {
        int[] state = bar.getDrawableState();
        boolean pressed = bar.isPressed();
        float centerY = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 2f;
        float left = bar.getPaddingLeft();
        float right = bar.getWidth() - bar.getPaddingRight();
        float trackRadius = pressed && style.progressScaleRadius > 0 ? style.progressScaleRadius : style.progressRadius;
        float backRadius = Math.max(style.backgroundRadius, trackRadius);
        float thumbX = thumbX(bar);

        paint.setColor(color(style.backgroundColor, state, 0x33000000));
        rect.set(left, centerY - backRadius, right, centerY + backRadius);
        canvas.drawRoundRect(rect, backRadius, backRadius, paint);

        paint.setColor(color(style.progressColor, state, 0xFF2AD181));
        boolean rtl = bar.getLayoutDirection() == SeekBar.LAYOUT_DIRECTION_RTL;
        rect.set(rtl ? thumbX : left, centerY - trackRadius, rtl ? right : thumbX, centerY + trackRadius);
        canvas.drawRoundRect(rect, trackRadius, trackRadius, paint);

        float factor = pressed ? Math.max(1f, style.amplificationFactor) : 1f;
        float outRadius = (pressed && style.thumbOutScaleRadius > 0 ? style.thumbOutScaleRadius : style.thumbOutRadius) * factor;
        float innerRadius = (pressed && style.thumbScaleRadius > 0 ? style.thumbScaleRadius : style.thumbRadius) * factor;
        int thumb = color(style.thumbColor, state, paint.getColor());
        if (outRadius > innerRadius) {
            paint.setColor((thumb & 0x00FFFFFF) | 0x33000000);
            canvas.drawCircle(thumbX, centerY, outRadius, paint);
        }
        paint.setColor(thumb);
        canvas.drawCircle(thumbX, centerY, innerRadius, paint);
    }

    private static int color(ColorStateList list, int[] state, int fallback) {
        return list == null ? fallback : list.getColorForState(state, list.getDefaultColor());
    }
}
