package com.heytap.nearx.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that paints its own rounded fill. The fill colour comes from the drawable colour (or its
 * state list) while enabled and from the disabled colour otherwise. In animated colour mode a press
 * darkens the fill smoothly and a release brings it back.
 */
public class NearButton extends AppCompatButton {
    private static final float PRESS_BRIGHTNESS = 0.8f;
    private static final long PRESS_DURATION = 200L;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillRect = new RectF();

    private ColorStateList drawableColorStateList;
    private ColorStateList disableColorStateList;
    private int drawableColor = Color.TRANSPARENT;
    private int disabledColor = Color.TRANSPARENT;
    private boolean animColorMode;
    private float pressFraction;
    private ValueAnimator pressAnimator;
    private boolean animationEnable = true;
    private float pressBrightness = PRESS_BRIGHTNESS;
    private float drawableRadius = -1f;
    private float expandOffset;

    public NearButton(Context context) {
        this(context, null);
    }

    public NearButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public NearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Turns the self-drawn fill with the press colour animation on or off. While on, the view's own
     * background is removed so that only the fill shows.
     */
    public void startAnimColorMode(boolean enable) {
        animColorMode = enable;
        if (enable) {
            setBackground(null);
        }
        invalidate();
    }

    public void setDrawableColor(int color) {
        drawableColor = color;
        invalidate();
    }

    public void setDrawableColorStateList(ColorStateList colorStateList) {
        drawableColorStateList = colorStateList;
        invalidate();
    }

    public void setDisabledColor(int color) {
        disabledColor = color;
        invalidate();
    }

    /** The fill colour while the button is disabled (the theme's entry to setDisabledColor). */
    public void setButtonDisableColor(int color) {
        setDisabledColor(color);
    }

    /** The fill colour while the button is enabled (the theme's entry to setDrawableColor). */
    public void setButtonDrawableColor(int color) {
        setDrawableColor(color);
    }

    public void setDisableColorStateList(ColorStateList colorStateList) {
        disableColorStateList = colorStateList;
        invalidate();
    }

    /** Whether a press fades the fill darker (true) or switches at once (false). */
    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    /** Brightness of the fill while fully pressed, 1 keeping the colour unchanged. */
    public void setBrightness(float brightness) {
        pressBrightness = brightness;
        invalidate();
    }

    /** Corner radius of the fill in pixels; a negative radius rounds with half the height. */
    public void setDrawableRadius(float radius) {
        drawableRadius = radius;
        invalidate();
    }

    /** Pixels by which the fill draws in on each side while fully pressed. */
    public void setExpandOffset(float offset) {
        expandOffset = offset;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animColorMode && isEnabled()) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                animatePress(1f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                animatePress(0f);
            }
        }
        return super.onTouchEvent(event);
    }

    private void animatePress(float target) {
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        if (!animationEnable) {
            pressFraction = target;
            invalidate();
            return;
        }
        pressAnimator = ValueAnimator.ofFloat(pressFraction, target);
        pressAnimator.setDuration(PRESS_DURATION);
        pressAnimator.addUpdateListener(animation -> {
            pressFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        pressAnimator.start();
    }

    private int currentFillColor() {
        int[] state = getDrawableState();
        if (!isEnabled()) {
            return disableColorStateList != null
                    ? disableColorStateList.getColorForState(state, disabledColor) : disabledColor;
        }
        int color = drawableColorStateList != null
                ? drawableColorStateList.getColorForState(state, drawableColor) : drawableColor;
        if (pressFraction > 0f) {
            float keep = 1f - (1f - pressBrightness) * pressFraction;
            color = Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                    (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
        }
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animColorMode) {
            int color = currentFillColor();
            if (Color.alpha(color) != 0) {
                fillPaint.setColor(color);
                float inset = expandOffset * pressFraction;
                fillRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
                float radius = drawableRadius >= 0f ? drawableRadius : fillRect.height() / 2f;
                canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
