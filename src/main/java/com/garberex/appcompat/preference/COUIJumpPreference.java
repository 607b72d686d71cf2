/*
 * Extends the row built by COUIPreference: each time the row is bound, a red dot (when a dot mode
 * is set) and then a jump arrow are appended to its end row. Setters store a value and call
 * notifyChanged so the row is bound again with it. The arrow is the caller's drawable or a chevron
 * drawn in code. The dot is either a small circle or a rounded badge holding the number, capped at
 * "99+". Nothing is added when the widget frame does not hold a LinearLayout end row.
 */
package com.garberex.appcompat.preference;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceViewHolder;

/**
 * A preference row that leads to another page: after the assignment text (the current value, see
 * {@link COUIPreference}) it shows an optional red dot (a plain dot, or a dot with a number) and a jump
 * arrow. The press highlight can be turned off.
 */
public class COUIJumpPreference extends COUIPreference {
    /** Red dot hidden. */
    public static final int RED_DOT_MODE_NONE = 0;
    /** A plain red dot. */
    public static final int RED_DOT_MODE_POINT = 1;
    /** A red dot with the number in it. */
    public static final int RED_DOT_MODE_NUMBER = 2;

    private Drawable jump;
    /**
     * Separates "never set" from "set to null": before setJump is called the default chevron is
     * shown, while setJump(null) shows no arrow at all.
     */
    private boolean jumpSet;
    /**
     * One of the RED_DOT_MODE constants; NONE adds no dot.
     */
    private int endRedDotMode = RED_DOT_MODE_NONE;
    /**
     * Used only when the badge form is drawn; values above 99 show as "99+".
     */
    private int endRedDotNum;
    private boolean backgroundAnimationEnabled = true;

    public COUIJumpPreference(Context context) {
        this(context, null);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        // Passes the preference style attribute so the row takes the theme's default preference
        // look.
        this(context, attrs, androidx.preference.R.attr.preferenceStyle);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Sets the arrow drawable; null hides the arrow. Until set, a default arrow is shown. */
    public void setJump(Drawable jump) {
        this.jump = jump;
        this.jumpSet = true;
        notifyChanged();
    }

    public void setEndRedDotMode(int mode) {
        endRedDotMode = mode;
        notifyChanged();
    }

    public void setEndRedDotNum(int num) {
        endRedDotNum = num;
        notifyChanged();
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
        backgroundAnimationEnabled = enabled;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View itemView = holder.itemView;
        if (!backgroundAnimationEnabled) {
            // Clearing the background removes the press highlight drawn behind the row.
            itemView.setBackground(null);
        }
        ViewGroup widgetFrame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
        // Without a LinearLayout as the frame's first child there is no end row to append to, so
        // the row stays as the superclass bound it.
        if (widgetFrame == null || !(widgetFrame.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        // The end row built by COUIPreference already holds the assignment; the red dot and the
        // arrow follow it.
        LinearLayout end = (LinearLayout) widgetFrame.getChildAt(0);
        Context context = itemView.getContext();
        int gap = dp(context, 4);
        if (endRedDotMode != RED_DOT_MODE_NONE) {
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin keeps the dot apart from the assignment text before it.
            dotParams.setMarginStart(gap);
            end.addView(createRedDot(context), dotParams);
        }
        // Example: with setJump never called, the chevron is used; after setJump(null), arrow is
        // null and no ImageView is added.
        Drawable arrow = jumpSet ? jump : defaultArrow(context);
        if (arrow != null) {
            ImageView arrowView = new ImageView(context);
            arrowView.setImageDrawable(arrow);
            arrowView.setPadding(gap, 0, 0, 0);
            end.addView(arrowView);
        }
        // The frame is hidden only when the end row holds nothing, for example with no assignment
        // view, no dot mode and setJump(null).
        widgetFrame.setVisibility(end.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private View createRedDot(Context context) {
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.rgb(0xF2, 0x4B, 0x4B));
        // The badge form is drawn for NUMBER mode, or for any other mode except POINT when the
        // number is positive; POINT always gets a plain dot, and NUMBER with 0 shows "0".
        if (endRedDotMode == RED_DOT_MODE_NUMBER || (endRedDotMode != RED_DOT_MODE_POINT && endRedDotNum > 0)) {
            TextView number = new TextView(context);
            number.setText(endRedDotNum > 99 ? "99+" : String.valueOf(endRedDotNum));
            number.setTextColor(Color.WHITE);
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            number.setGravity(Gravity.CENTER);
            int size = dp(context, 16);
            number.setMinWidth(size);
            number.setMinHeight(size);
            number.setPadding(dp(context, 4), 0, dp(context, 4), 0);
            // A radius of half the 16 dp minimum makes a one-digit badge round and longer text
            // such as "99+" a pill.
            dot.setCornerRadius(size / 2f);
            number.setBackground(dot);
            return number;
        }
        View point = new View(context);
        int size = dp(context, 6);
        // setSize gives the oval its intrinsic size, and the minimum width and height keep the
        // wrap-content view from shrinking to nothing.
        dot.setShape(GradientDrawable.OVAL);
        dot.setSize(size, size);
        point.setBackground(dot);
        point.setMinimumWidth(size);
        point.setMinimumHeight(size);
        return point;
    }

    /** A small grey chevron pointing to the end. */
    private static Drawable defaultArrow(Context context) {
        // Both values are truncated to whole pixels: at density 1 the 1.5 dp stroke becomes 1 px.
        return new ChevronDrawable(dp(context, 16), dp(context, 1.5f));
    }

    private static final class ChevronDrawable extends Drawable {
        private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ChevronDrawable(int size, int stroke) {
            this.size = size;
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
            paint.setColor(Color.argb(0x4D, 0, 0, 0));
        }

        @Override
        public void draw(@NonNull android.graphics.Canvas canvas) {
            android.graphics.Rect b = getBounds();
            // Example with 16 by 16 bounds at the origin: the strokes run from (5.6, 4) to (10.4,
            // 8) and back to (5.6, 12), a chevron whose tip points right.
            float left = b.left + b.width() * 0.35f;
            float right = b.left + b.width() * 0.65f;
            float top = b.top + b.height() * 0.25f;
            float bottom = b.top + b.height() * 0.75f;
            float middle = b.exactCenterY();
            canvas.drawLine(left, top, right, middle, paint);
            canvas.drawLine(right, middle, left, bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because only the two strokes are drawn and the rest of the bounds stays
            // transparent.
            return android.graphics.PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            // The ImageView measures and sizes the arrow from this intrinsic size, so the chevron
            // fills a square of this many pixels.
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
