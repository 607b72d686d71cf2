package com.heytap.nearx.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A red hint dot: hidden, a plain dot, or a rounded badge with a number ("99+" above 99). It can
 * scale in and out.
 */
public class NearHintRedDot extends View {
    public static final int NONE = 0;
    public static final int POINT_ONLY = 1;
    public static final int POINT_WITH_NUMBER = 2;
    /** A badge that shows "..." instead of the number once it exceeds 99. */
    public static final int POINT_WITH_ELLIPSIS = 3;

    private static final int MAX_NUMBER = 99;
    private static final long SCALE_DURATION = 250L;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int dotDiameter;
    private final int badgeHeight;
    private final int badgePadding;
    private int pointMode = NONE;
    private int pointNumber;
    private ValueAnimator scaleAnimator;
    /** Set by list rows that reuse the dot, so it animates before its own first layout pass. */
    private boolean laidOut;

    public NearHintRedDot(Context context) {
        this(context, null);
    }

    public NearHintRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotDiameter = dp(6);
        badgeHeight = dp(16);
        badgePadding = dp(4);
        dotPaint.setColor(Color.rgb(0xF2, 0x4B, 0x4B));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setPointMode(int mode) {
        if (pointMode != mode) {
            pointMode = mode;
            requestLayout();
            invalidate();
        }
    }

    public int getPointMode() {
        return pointMode;
    }

    public void setPointNumber(int number) {
        pointNumber = Math.max(0, number);
        requestLayout();
        invalidate();
    }

    public int getPointNumber() {
        return pointNumber;
    }

    /** Marks the dot as laid out, so number changes animate even before its first layout. */
    public void setLaidOut() {
        laidOut = true;
    }

    /** Changes the number, with a short scale bounce when it is visible and laid out. */
    public void changePointNumber(int number) {
        setPointNumber(number);
        if (getVisibility() == VISIBLE && pointMode != NONE && (laidOut || isLaidOut())) {
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
        }
    }

    /** Scales the dot in (show) or out (hide); it is visible at the start or gone at the end. */
    public void executeScaleAnim(final boolean show) {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        setVisibility(VISIBLE);
        scaleAnimator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        scaleAnimator.setDuration(SCALE_DURATION);
        scaleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setScaleX(value);
            setScaleY(value);
            if (!show && value == 0f) {
                setVisibility(GONE);
            }
        });
        scaleAnimator.start();
    }

    private String numberText() {
        if (pointNumber > MAX_NUMBER) {
            return pointMode == POINT_WITH_ELLIPSIS ? "..." : MAX_NUMBER + "+";
        }
        return String.valueOf(pointNumber);
    }

    private boolean showsNumber() {
        return (pointMode == POINT_WITH_NUMBER || pointMode == POINT_WITH_ELLIPSIS) && pointNumber > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (pointMode == NONE) {
            width = 0;
            height = 0;
        } else if (showsNumber()) {
            height = badgeHeight;
            width = Math.max(badgeHeight, (int) textPaint.measureText(numberText()) + 2 * badgePadding);
        } else {
            width = dotDiameter;
            height = dotDiameter;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointMode == NONE) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, dotPaint);
        if (showsNumber()) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(numberText(), rect.centerX(), baseline, textPaint);
        }
    }
}
