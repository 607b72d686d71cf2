package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A hint red dot. Mode {@link #NO_POINT_MODE} draws nothing, {@link #POINT_ONLY_MODE} a small
 * dot, {@link #POINT_WITH_NUM_MODE} a rounded badge with the number (99+ above 99) and
 * {@link #POINT_WITH_TEXT_MODE} a rounded badge with a short text.
 */
public class COUIHintRedDot extends View {
    public static final int NO_POINT_MODE = 0;
    public static final int POINT_ONLY_MODE = 1;
    public static final int POINT_WITH_NUM_MODE = 2;
    public static final int POINT_WITH_TEXT_MODE = 3;

    private static final int MAX_NUMBER = 99;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /** Kit flag that callers set before showing the dot; the stand-in keeps the value only. */
    public boolean a;

    private int pointMode = POINT_ONLY_MODE;
    private int pointNumber;
    private String pointText;

    private final int dotDiameter;
    private final int badgeHeight;
    private final int badgePadding;

    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotDiameter = dp(6);
        badgeHeight = dp(16);
        badgePadding = dp(5);
        dotPaint.setColor(Color.parseColor("#FFEB3B30"));
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public int getPointMode() {
        return pointMode;
    }

    public void setPointMode(int pointMode) {
        if (this.pointMode != pointMode) {
            this.pointMode = pointMode;
            requestLayout();
            invalidate();
        }
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = Math.max(0, pointNumber);
        requestLayout();
        invalidate();
    }

    public String getPointText() {
        return pointText;
    }

    public void setPointText(String pointText) {
        this.pointText = pointText;
        requestLayout();
        invalidate();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
        invalidate();
    }

    /** The text drawn in the badge for the current mode, or null when the mode draws no text. */
    private String badgeText() {
        if (pointMode == POINT_WITH_NUM_MODE) {
            return pointNumber > MAX_NUMBER ? MAX_NUMBER + "+" : String.valueOf(pointNumber);
        }
        if (pointMode == POINT_WITH_TEXT_MODE) {
            return TextUtils.isEmpty(pointText) ? "" : pointText;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (pointMode == NO_POINT_MODE) {
            width = 0;
            height = 0;
        } else if (pointMode == POINT_ONLY_MODE) {
            width = dotDiameter;
            height = dotDiameter;
        } else {
            String text = badgeText();
            int textWidth = (int) Math.ceil(textPaint.measureText(text == null ? "" : text));
            width = Math.max(badgeHeight, textWidth + badgePadding * 2);
            height = badgeHeight;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointMode == NO_POINT_MODE) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (pointMode == POINT_ONLY_MODE) {
            float radius = Math.min(width, height) / 2f;
            canvas.drawCircle(width / 2f, height / 2f, radius, dotPaint);
            return;
        }
        rect.set(0, 0, width, height);
        float radius = height / 2f;
        canvas.drawRoundRect(rect, radius, radius, dotPaint);
        String text = badgeText();
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, width / 2f, baseline, textPaint);
        }
    }
}
