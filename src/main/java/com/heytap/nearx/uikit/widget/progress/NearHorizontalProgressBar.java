/*
 * Draws the whole bar itself in onDraw, reading the colours, the rounding flag and the
 * ProgressBar's max and progress on each pass; every setter only stores its value and invalidates.
 * The bar fills the padded content area, and the progress part grows from the start edge of the
 * layout direction.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A flat horizontal progress bar: a track in the background colour with the progress drawn over
 * it in the progress colour, with rounded ends unless {@link #needRadius} is off.
 */
public class NearHorizontalProgressBar extends ProgressBar {

    /**
     * Shared by onDraw across frames so drawing allocates nothing; the rect is reset before each
     * shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    /** Whether the track and the progress have rounded ends. */
    private boolean needRadius = true;

    private ColorStateList progressColor = ColorStateList.valueOf(Color.parseColor("#2AD181"));

    private ColorStateList backgroundColor = ColorStateList.valueOf(Color.parseColor("#1A000000"));

    public NearHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }

    /**
     * A null colour is ignored here and in setBarBackgroundColor, so neither colour list is ever
     * null when onDraw reads it.
     */
    public void setProgressColor(ColorStateList color) {
        if (color != null) {
            progressColor = color;
            invalidate();
        }
    }

    public void setBarBackgroundColor(ColorStateList color) {
        if (color != null) {
            backgroundColor = color;
            invalidate();
        }
    }

    public void setNeedRadius(boolean needRadius) {
        this.needRadius = needRadius;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no width or no height.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the content height gives ends that are full semicircles.
        float radius = needRadius ? (bottom - top) / 2f : 0f;
        // Colours follow the view's drawable state, falling back to each list's default colour.
        int[] state = getDrawableState();
        paint.setColor(backgroundColor.getColorForState(state, backgroundColor.getDefaultColor()));
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        int max = getMax();
        // A max or progress of zero or less leaves only the track.
        if (max <= 0 || getProgress() <= 0) {
            return;
        }
        // The share is capped at 1, so progress above max fills the bar; with 200 px of content,
        // max 100 and progress 30, the fill is 60 px wide.
        float fraction = Math.min(1f, getProgress() / (float) max);
        float width = (right - left) * fraction;
        // Right to left, the fill is anchored at the right edge, running from right - 60 to right
        // in the example above.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            rect.set(right - width, top, right, bottom);
        } else {
            rect.set(left, top, left + width, bottom);
        }
        paint.setColor(progressColor.getColorForState(state, progressColor.getDefaultColor()));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
