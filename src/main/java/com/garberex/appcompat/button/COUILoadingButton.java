package com.garberex.appcompat.button;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A button with a loading state: while loading its text is cleared and three dots pulse in its
 * centre. The owner drives the state through the fields: D0 is 0 when idle and 1 while loading, E0
 * is the text to show again when loading ends, P0 the dot animation, and M0, N0 and O0 the alphas
 * (0-255) of the first, second and third dot.
 */
public class COUILoadingButton extends COUIButton {
    private static final float DOT_RADIUS_DP = 3f;
    private static final float DOT_SPACING_DP = 10f;

    public int D0;
    public CharSequence E0;
    public int M0 = 51;
    public int N0 = 51;
    public int O0 = 51;
    public AnimatorSet P0;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public COUILoadingButton(Context context) {
        this(context, null);
    }

    public COUILoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public COUILoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * One step of a dot's pulse: animates from {@code from} to {@code to} over {@code duration} ms,
     * starting {@code startDelay} ms into the cycle.
     */
    public static ValueAnimator k(float from, float to, long duration, long startDelay,
                                  ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(listener);
        return animator;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text set while idle is the one restored when loading ends.
        if (D0 == 0) {
            E0 = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (D0 != 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = DOT_RADIUS_DP * density;
        float spacing = DOT_SPACING_DP * density;
        float centerX = getScrollX() + getWidth() / 2f;
        float centerY = getScrollY() + getHeight() / 2f;
        int color = getCurrentTextColor();
        int[] alphas = {M0, N0, O0};
        for (int i = 0; i < alphas.length; i++) {
            dotPaint.setColor(Color.argb(alphas[i], Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawCircle(centerX + (i - 1) * spacing, centerY, radius, dotPaint);
        }
    }
}
