/*
 * Draws a circular progress indicator as a background circle with a stroked arc on top. It works
 * either as a determinate arc sized from the drawable level or as an indeterminate spinner. In
 * indeterminate mode the constructor builds a repeating animator. Each animator update advances a
 * shared step angle and invalidates, and draw passes that angle to the nested Ring, which works
 * out the arc from it. In determinate mode onLevelChange turns the level into a sweep angle that
 * draw hands to Ring instead. The setters forward paint changes to Ring and then invalidate, so
 * the next draw uses them.
 */
package com.heytap.nearx.uikit.internal.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;


public final class ColorProgressDrawable extends Drawable implements Animatable, CircleProgressDrawable {

    private final ColorProgressDrawable.Ring mRing;
    private final boolean mIsIndeterminate;
    /**
     * Spinner position in degrees. Each animator update adds 6 and wraps at 360, so it steps
     * through 0, 6, …, 354.
     */
    private float mCurrentStepProgress;
    /**
     * Stays null when the drawable is determinate, which is why start, stop and isRunning check it
     * before use.
     */
    private ValueAnimator mProgressAnimator;
    /**
     * Determinate sweep in degrees, set only by onLevelChange.
     */
    private float mSweepAngle;

    public static final ColorProgressDrawable.Companion Companion = new ColorProgressDrawable.Companion(null);
    /**
     * One animator cycle lasts 480 ms. The update listener adds a fixed step and never reads the
     * animated fraction, so this duration does not set the spin speed.
     */
    private static int ONE_CYCLE_DURATION = 6 * 80;
    /**
     * Canvas rotation applied before drawing arcs, so that angle 0, which the canvas places at
     * three o'clock, points to twelve o'clock instead.
     */
    private static int ORIGINAL_ANGLE = -90;
    private static int SWIPT_ANGEL = 60;
    private static int SWIPT_ANGEL_HALF = 30;
    private static int PROGRESS_POINT_COUNT = 6;

    /**
     * The context is only checked for null. The mode is fixed here, and the animator exists only
     * for indeterminate drawables.
     */
    public ColorProgressDrawable(Context context, boolean isIndeterminate) {
        this.mIsIndeterminate = isIndeterminate;
        this.mRing = new ColorProgressDrawable.Ring();
        Objects.requireNonNull(context);
        if (this.mIsIndeterminate) {
            setupAnimator();
        }
    }

    /**
     * Configures a linear animator from 0 to 1 that repeats forever (repeat count -1 is
     * ValueAnimator.INFINITE, mode 1 is RESTART). It is not started here, so start must be called
     * before the spinner moves.
     */
    private final void setupAnimator() {
        ValueAnimator animatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mProgressAnimator = animatorOfFloat;
        if (animatorOfFloat == null) {
            Intrinsics.throwNpe();
        }
        animatorOfFloat.setDuration(ONE_CYCLE_DURATION);
        ValueAnimator valueAnimator = this.mProgressAnimator;
        if (valueAnimator == null) {
            Intrinsics.throwNpe();
        }
        valueAnimator.setInterpolator(new LinearInterpolator());
        ValueAnimator valueAnimator2 = this.mProgressAnimator;
        if (valueAnimator2 == null) {
            Intrinsics.throwNpe();
        }
        valueAnimator2.setRepeatCount(-1);
        ValueAnimator valueAnimator3 = this.mProgressAnimator;
        if (valueAnimator3 == null) {
            Intrinsics.throwNpe();
        }
        valueAnimator3.setRepeatMode(1);
        ValueAnimator valueAnimator4 = this.mProgressAnimator;
        if (valueAnimator4 == null) {
            Intrinsics.throwNpe();
        }
        valueAnimator4.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        // Advance the spinner by a fixed step on every frame.
                        mCurrentStepProgress = (mCurrentStepProgress + PROGRESS_POINT_COUNT) % 360;
                        invalidateSelf();
                    }
                });
    }

    /**
     * Both modes use half the bounds width as the circle centre and derive the radius from it. The
     * half height is passed on, but Ring uses it only as the rotation pivot.
     */
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int width = getBounds().width() / 2;
        int height = getBounds().height() / 2;
        if (this.mIsIndeterminate) {
            this.mRing.drawIndeterminate$nearx_release(canvas, width, height, this.mCurrentStepProgress);
        } else {
            this.mRing.drawProgress$nearx_release(canvas, width, height, this.mSweepAngle);
        }
    }

    /**
     * Maps level 0–10000 linearly onto 0–360 degrees, so level 2500 gives 90 and level 10000 a
     * full ring. Indeterminate drawables leave the level to the base class. Returning true reports
     * that the drawable changed.
     */
    protected final boolean onLevelChange(int level) {
        if (this.mIsIndeterminate) {
            return super.onLevelChange(level);
        }
        this.mSweepAngle = (((float) level) * 360.0f) / 10000.0f;
        invalidateSelf();
        return true;
    }

    /**
     * Only the progress arc's paint receives the alpha; the background circle keeps its own.
     */
    public final void setAlpha(int alpha) {
        this.mRing.setAlpha$nearx_release(alpha);
        invalidateSelf();
    }

    public final void setBgCircleColor(int color) {
        this.mRing.setBgColor$nearx_release(color);
        invalidateSelf();
    }

    public final void setCircleColor(int color) {
        this.mRing.setColor$nearx_release(color);
        invalidateSelf();
    }

    /**
     * As with alpha, only the progress arc is filtered, not the background circle.
     */
    public final void setColorFilter(ColorFilter colorFilter) {
        this.mRing.setColorFilter$nearx_release(colorFilter);
        invalidateSelf();
    }

    /**
     * Applies to both paints, and it also shrinks the radius, since Ring draws at half the width
     * minus this value.
     */
    public final void setStrokeWidth(float strokeWidth) {
        this.mRing.setStrokeWidth$nearx_release(strokeWidth);
        invalidateSelf();
    }

    /**
     * Cancelling first makes each call restart the animator from its beginning. The step angle is
     * not reset, so the spinner resumes where it was. Does nothing for determinate drawables.
     */
    public final void start() {
        ValueAnimator valueAnimator = this.mProgressAnimator;
        if (valueAnimator != null) {
            if (valueAnimator == null) {
                Intrinsics.throwNpe();
            }
            valueAnimator.cancel();
            ValueAnimator valueAnimator2 = this.mProgressAnimator;
            if (valueAnimator2 == null) {
                Intrinsics.throwNpe();
            }
            valueAnimator2.start();
        }
    }

    public final void stop() {
        ValueAnimator valueAnimator = this.mProgressAnimator;
        if (valueAnimator != null) {
            if (valueAnimator == null) {
                Intrinsics.throwNpe();
            }
            valueAnimator.cancel();
        }
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT; the drawable leaves pixels outside the ring unpainted.
     */
    public final int getOpacity() {
        return -3;
    }

    public final Drawable getDrawable() {
        return this;
    }

    public final boolean isRunning() {
        ValueAnimator valueAnimator = this.mProgressAnimator;
        if (valueAnimator != null) {
            if (valueAnimator == null) {
                Intrinsics.throwNpe();
            }
            if (valueAnimator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the two paints and the stroke width, and does the drawing for both modes. The progress
     * paint draws with round caps, the background paint with the default cap.
     */
    private static final class Ring {

        private int mProgressBarBgColor = -3355444;
        private int mProgressBarColor = -65536;
        private Paint mProgressPaint;
        private Paint mBackGroundPaint;
        private float mStrokeWidth = 10.0f;

        public Ring() {
            init$nearx_release();
        }

        /**
         * Creates both anti-aliased stroke paints from the current colour and width fields; called
         * once, from the constructor.
         */
        public final void init$nearx_release() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.mProgressPaint = paint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            paint.setStyle(Paint.Style.STROKE);
            Paint paint2 = this.mProgressPaint;
            if (paint2 == null) {
                Intrinsics.throwNpe();
            }
            paint2.setColor(this.mProgressBarColor);
            Paint paint3 = this.mProgressPaint;
            if (paint3 == null) {
                Intrinsics.throwNpe();
            }
            paint3.setStrokeWidth(this.mStrokeWidth);
            Paint paint4 = this.mProgressPaint;
            if (paint4 == null) {
                Intrinsics.throwNpe();
            }
            paint4.setStrokeCap(Paint.Cap.ROUND);
            Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.mBackGroundPaint = paint5;
            if (paint5 == null) {
                Intrinsics.throwNpe();
            }
            paint5.setColor(this.mProgressBarBgColor);
            Paint paint6 = this.mBackGroundPaint;
            if (paint6 == null) {
                Intrinsics.throwNpe();
            }
            paint6.setStyle(Paint.Style.STROKE);
            Paint paint7 = this.mBackGroundPaint;
            if (paint7 == null) {
                Intrinsics.throwNpe();
            }
            paint7.setStrokeWidth(this.mStrokeWidth);
        }

        public final void setBgColor$nearx_release(int color) {
            this.mProgressBarBgColor = color;
            Paint paint = this.mBackGroundPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            paint.setColor(this.mProgressBarBgColor);
        }

        public final void setColor$nearx_release(int color) {
            this.mProgressBarColor = color;
            Paint paint = this.mProgressPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            paint.setColor(this.mProgressBarColor);
        }

        public final void setStrokeWidth$nearx_release(float strokeWidth) {
            this.mStrokeWidth = strokeWidth;
            Paint paint = this.mProgressPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            paint.setStrokeWidth(this.mStrokeWidth);
            Paint paint2 = this.mBackGroundPaint;
            if (paint2 == null) {
                Intrinsics.throwNpe();
            }
            paint2.setStrokeWidth(this.mStrokeWidth);
        }

        public final void setAlpha$nearx_release(int alpha) {
            Paint paint = this.mProgressPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            paint.setAlpha(alpha);
        }

        public final void setColorFilter$nearx_release(ColorFilter colorFilter) {
            Paint paint = this.mProgressPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            paint.setColorFilter(colorFilter);
        }

        /**
         * Example with width 100 and stroke width 10: centre 50, radius 40, and an arc rectangle
         * from 10 to 90 on both axes. The circle and the rectangle use the x centre for both
         * coordinates.
         */
        public final void drawIndeterminate$nearx_release(Canvas canvas, int centerX, int centerY, float progress) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            float center = (float) centerX;
            float radius = center - this.mStrokeWidth;
            RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
            Paint paint = this.mBackGroundPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            canvas.drawCircle(center, center, radius, paint);
            canvas.save();
            canvas.rotate(ColorProgressDrawable.ORIGINAL_ANGLE, (float) centerX, (float) centerY);
            // Starting 30 degrees before the step angle puts the arc's first 60 degrees centred on
            // that angle.
            float startAngle = progress - ((float) ColorProgressDrawable.SWIPT_ANGEL_HALF);
            Paint paint2 = this.mProgressPaint;
            if (paint2 == null) {
                Intrinsics.throwNpe();
            }
            // The arc is longest at the start of a turn and shortest halfway through it.
            canvas.drawArc(rectF, startAngle, ((float) ColorProgressDrawable.SWIPT_ANGEL) * (2.0f - Math.abs((progress - 180.0f) / 180.0f)), false, paint2);
            // Pairs with save, so the rotation does not carry over to whatever draws on this
            // canvas next.
            canvas.restore();
        }

        public final void drawProgress$nearx_release(Canvas canvas, int centerX, int centerY, float sweepAngle) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            float center = (float) centerX;
            float radius = center - this.mStrokeWidth;
            RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
            Paint paint = this.mBackGroundPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
            }
            canvas.drawCircle(center, center, radius, paint);
            canvas.save();
            canvas.rotate(ColorProgressDrawable.ORIGINAL_ANGLE, (float) centerX, (float) centerY);
            Paint paint2 = this.mProgressPaint;
            if (paint2 == null) {
                Intrinsics.throwNpe();
            }
            // Sweeps clockwise from the rotated zero at twelve o'clock; a sweep of 90 fills the
            // quarter from twelve to three o'clock.
            canvas.drawArc(rectF, 0.0f, sweepAngle, false, paint2);
            canvas.restore();
        }
    }

    /**
     * Declares no members; the public constructor taking a marker just forwards to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Reassigns the statics to the same values their declarations already hold.
        ORIGINAL_ANGLE = -90;
        PROGRESS_POINT_COUNT = 6;
        ONE_CYCLE_DURATION = 480;
        PROGRESS_POINT_COUNT = 6;
        ONE_CYCLE_DURATION = 6 * 80;
        ORIGINAL_ANGLE = -90;
        PROGRESS_POINT_COUNT = 6;
        SWIPT_ANGEL = 60;
        SWIPT_ANGEL_HALF = 30;
    }
}
