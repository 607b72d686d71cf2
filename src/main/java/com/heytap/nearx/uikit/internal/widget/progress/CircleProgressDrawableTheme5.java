/*
 * Draws a circular progress indicator: a full background ring with a coloured arc on top, both
 * stroked at one width and centred in the largest circle that fits the bounds. In indeterminate
 * mode the constructor builds a ValueAnimator that moves the arc's start angle from 0 to 360
 * degrees and repaints on every frame; start and stop drive that animator. In determinate mode
 * onLevelChange turns the level into the arc's sweep instead. The colour and stroke setters
 * repaint at once, while alpha and the colour filter touch only the arc's paint.
 */
package com.heytap.nearx.uikit.internal.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Theme-5 circular progress: a background ring with a coloured arc on top. Indeterminate, the arc
 * keeps a fixed length and turns once per second; determinate, the arc grows clockwise from
 * 12 o'clock with the drawable level (0..10000 maps to 0..360 degrees).
 */
public final class CircleProgressDrawableTheme5 extends Drawable implements Animatable, CircleProgressDrawable {

    private static final long ROTATION_DURATION = 1000L;
    /**
     * In Canvas.drawArc, 0 degrees points to 3 o'clock and angles grow clockwise, so -90 starts at
     * 12 o'clock.
     */
    private static final float START_ANGLE = -90.0f;
    private static final float INDETERMINATE_SWEEP = 90.0f;

    private final boolean mIsIndeterminate;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private ValueAnimator mAnimator;
    private float mRotation;
    private float mSweepAngle;
    /**
     * Stroke width in pixels until setStrokeWidth changes it; draw also uses it to pull the ring
     * inside the bounds.
     */
    private float mStrokeWidth = 10.0f;

    public CircleProgressDrawableTheme5(Context context, boolean isIndeterminate) {
        mIsIndeterminate = isIndeterminate;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mStrokeWidth);
        mBgPaint.setColor(0xFFCCCCCC);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF0000);
        // The animator exists only in indeterminate mode, so in determinate mode mAnimator stays
        // null and start and stop do nothing, while isRunning returns false.
        if (isIndeterminate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 360.0f);
            animator.setDuration(ROTATION_DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                mRotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            });
            mAnimator = animator;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // The radius is pulled in by half the stroke so the stroke's outer edge meets the bounds;
        // for example, 100x80 bounds with stroke 10 give size 80 and radius 35. A stroke as wide
        // as the size leaves radius at or below 0, and nothing is drawn.
        float radius = size / 2.0f - mStrokeWidth / 2.0f;
        if (radius <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        if (mIsIndeterminate) {
            canvas.drawArc(mArcRect, START_ANGLE + mRotation, INDETERMINATE_SWEEP, false, mProgressPaint);
        } else {
            canvas.drawArc(mArcRect, START_ANGLE, mSweepAngle, false, mProgressPaint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        if (mIsIndeterminate) {
            // An indeterminate arc ignores the level, so the base class decides whether it
            // redraws.
            return super.onLevelChange(level);
        }
        // For example, level 2500 gives 2500 * 360 / 10000 = 90 degrees, a quarter circle;
        // returning true reports that the look changed.
        mSweepAngle = level * 360.0f / 10000.0f;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mProgressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mProgressPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mProgressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public Drawable getDrawable() {
        return this;
    }

    @Override
    public void setBgCircleColor(int color) {
        mBgPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setCircleColor(int color) {
        mProgressPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        mBgPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    @Override
    public void start() {
        // The isStarted check keeps a repeated start from restarting the spin at 0 degrees.
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            // cancel leaves mRotation at its last value, so the arc stays where it stopped until
            // the next start.
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }
}
