/*
 * Draws a rounded-rectangle outline in place of the background, then the button text over it.
 * Touch events drive pressFraction from 0 to 1 and back, either through a ValueAnimator or at
 * once. onDraw mixes pressFraction with brightness to darken the outline colour, and uses the
 * expand offset to grow the rectangle past the padding, clipped to the view.
 */
package com.heytap.nearx.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button drawn as a rounded outline. The outline uses the drawable colour, the corner radius
 * and an offset that widens it past the text bounds; pressing darkens it by the brightness factor,
 * animated when animation is enabled.
 */
public class NearOutlineButton extends AppCompatButton {

    private static final long PRESS_DURATION = 200L;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF outlineRect = new RectF();

    /** Whether the outline is drawn at all (the dynamic UI parser may switch it off). */
    private boolean isShowOutline = true;

    private int drawableColor = Color.BLACK;

    private float drawableRadius;

    /**
     * Pixels by which the outline grows past the padded content area; onDraw clamps it to between
     * 0 and half the smaller view side.
     */
    private float expandOffset;

    /**
     * Largest darkening factor, reached at full press; 0.2 scales each colour channel to 80%.
     */
    private float brightness = 0.2f;

    private boolean animationEnable = true;

    /**
     * 0 when released, 1 when fully pressed; it sits in between while the press animator runs.
     */
    private float pressFraction;

    private ValueAnimator pressAnimator;

    public NearOutlineButton(Context context) {
        this(context, null);
    }

    public NearOutlineButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public NearOutlineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Stroke is one dp but never thinner than one pixel.
        outlinePaint.setStrokeWidth(Math.max(1f, density));
        drawableRadius = 18 * density;
        // Removes the theme background so only the drawn outline shows.
        setBackground(null);
    }

    public void setDrawableColor(int color) {
        drawableColor = color;
        invalidate();
    }

    public void setDrawableRadius(float radius) {
        drawableRadius = Math.max(0f, radius);
        invalidate();
    }

    /** Widens the outline by this many pixels on every side (within the view). */
    public void setExpandOffset(float offset) {
        expandOffset = offset;
        invalidate();
    }

    /** How much pressing darkens the outline, from 0 (not at all) to 1 (black). */
    public void setBrightness(float brightness) {
        this.brightness = Math.max(0f, Math.min(1f, brightness));
        invalidate();
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button keeps its released look; events still go to super.
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animatePress(1f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animatePress(0f);
                    break;
                default:
                    break;
            }
        }
        // The outline animation only reacts to the touch, and super still handles clicks and the
        // pressed state.
        return super.onTouchEvent(event);
    }

    private void animatePress(float target) {
        // Cancelling first makes a new press or release replace the running animation.
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        if (!animationEnable) {
            pressFraction = target;
            invalidate();
            return;
        }
        // Starts from the current fraction, so a release in the middle of the press animation
        // reverses from where it is without jumping.
        pressAnimator = ValueAnimator.ofFloat(pressFraction, target);
        pressAnimator.setDuration(PRESS_DURATION);
        pressAnimator.addUpdateListener(animation -> {
            pressFraction = (Float) animation.getAnimatedValue();
            invalidate();
        });
        pressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isShowOutline) {
            // Inset by half the stroke so the stroke, which is centred on the path, stays inside
            // the rectangle.
            float inset = outlinePaint.getStrokeWidth() / 2f;
            // For a 200x80 button, an offset of 100 is clamped to 40.
            float extra = Math.max(0f, Math.min(expandOffset, Math.min(getWidth(), getHeight()) / 2f));
            outlineRect.set(getPaddingLeft() - extra + inset, getPaddingTop() - extra + inset,
                    getWidth() - getPaddingRight() + extra - inset, getHeight() - getPaddingBottom() + extra - inset);
            // Clips the grown rectangle to the view, so a large offset cannot push the stroke past
            // the edges.
            outlineRect.intersect(inset, inset, getWidth() - inset, getHeight() - inset);
            // Enabled: darkened by brightness times press, so with 0.2 at full press a red channel
            // of 200 becomes 160. Disabled: alpha is divided by 3, so 255 becomes 85.
            outlinePaint.setColor(isEnabled() ? darken(drawableColor, brightness * pressFraction)
                    : Color.argb(Color.alpha(drawableColor) / 3, Color.red(drawableColor),
                    Color.green(drawableColor), Color.blue(drawableColor)));
            // The outline is drawn before super so the text lands on top.
            canvas.drawRoundRect(outlineRect, drawableRadius, drawableRadius, outlinePaint);
        }
        super.onDraw(canvas);
    }

    private static int darken(int color, float amount) {
        // Scales the RGB channels by 1 minus the amount and keeps alpha, so an amount of 1 gives
        // black at the same opacity.
        float keep = 1f - amount;
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }
}
