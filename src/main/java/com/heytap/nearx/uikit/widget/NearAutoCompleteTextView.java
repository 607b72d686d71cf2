/*
 * Draws an auto-complete field's box and floating hint itself. collapseFraction is the shared
 * state, running from 0 (hint inside the field) to 1 (hint raised above the text). Focus and text
 * changes call updateCollapse, which sets the fraction at once or animates it over 200 ms; each
 * step swaps the platform hint through applyHint and repaints. onDraw then strokes the box for the
 * current mode and, while the fraction is above 0, paints the raised label with its alpha scaled
 * by the fraction.
 */
package com.heytap.nearx.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field with an optional box (outline or filled underline) and a top hint that
 * moves up into a small label above the text while the field has focus or text, the way a text
 * input layout does, but drawn by the field itself.
 */
public class NearAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Any mode value other than FILLED or OUTLINE draws no box.
     */
    public static final int MODE_BOX_NONE = 0;
    public static final int MODE_BOX_FILLED = 1;
    public static final int MODE_BOX_OUTLINE = 2;

    private static final long HINT_ANIMATION_DURATION = 200L;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF boxRect = new RectF();
    private final Rect bounds = new Rect();

    private int boxBackgroundMode = MODE_BOX_NONE;
    private int boxStrokeColor = Color.argb(0x33, 0, 0, 0);
    private int focusedStrokeColor = Color.argb(0xFF, 0x2A, 0xD1, 0x81);
    private float boxStrokeWidth;
    private float boxCornerRadius;
    private boolean hintEnabled = true;
    private boolean hintAnimationEnabled = true;
    private CharSequence topHint;
    private ColorStateList collapsedHintColor;
    private int requestPaddingTop;
    private float collapseFraction;
    private ValueAnimator collapseAnimator;

    public NearAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.autoCompleteTextViewStyle);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The stroke is kept at least 1 px; density 0.75 gives 1 px, density 3 gives 3 px.
        boxStrokeWidth = Math.max(1f, density);
        boxCornerRadius = 8f * density;
        boxPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                getResources().getDisplayMetrics()));
        // Starts at the end state without animating, so a field built with text already shows the
        // raised hint.
        collapseFraction = shouldCollapse() ? 1f : 0f;
    }

    /** Sets the hint that sits in the field while it is empty and moves above the text otherwise. */
    public void setTopHint(CharSequence hint) {
        topHint = hint;
        // With the hint off, topHint is only stored and the platform hint is left as it is.
        if (hintEnabled) {
            setHint(hint);
        }
        invalidate();
    }

    public CharSequence getTopHint() {
        return topHint;
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
        if (enabled && topHint != null) {
            setHint(topHint);
        }
        invalidate();
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    /** Whether the top hint slides up (true) or jumps (false) when the field gains focus or text. */
    public void setmHintAnimationEnabled(boolean enabled) {
        hintAnimationEnabled = enabled;
    }

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
        invalidate();
    }

    public int getBoxBackgroundMode() {
        return boxBackgroundMode;
    }

    public void setBoxStrokeColor(int color) {
        boxStrokeColor = color;
        invalidate();
    }

    public int getBoxStrokeColor() {
        return boxStrokeColor;
    }

    public void setFocusedStrokeColor(int color) {
        focusedStrokeColor = color;
        invalidate();
    }

    /** Text size of the raised hint from a text appearance, drawn in the given colours. */
    public void setCollapsedTextAppearance(int textAppearance, ColorStateList colors) {
        // Index 0 of the returned array is textSize; an appearance without it keeps the current
        // size, and recycle in finally runs even if reading fails.
        TypedArray a = getContext().obtainStyledAttributes(textAppearance, new int[]{android.R.attr.textSize});
        try {
            float size = a.getDimension(0, hintPaint.getTextSize());
            hintPaint.setTextSize(size);
        } finally {
            a.recycle();
        }
        collapsedHintColor = colors;
        invalidate();
    }

    /** Room in pixels kept above the text for the raised hint. */
    public void setRequestPaddingTop(int paddingTop) {
        requestPaddingTop = paddingTop;
        // Padding top only ever grows: current 4 with request 24 gives 24, current 30 with request
        // 24 stays 30. The stored request is also read by onDraw to place the label.
        setPaddingRelative(getPaddingStart(), Math.max(getPaddingTop(), paddingTop), getPaddingEnd(), getPaddingBottom());
    }

    private boolean shouldCollapse() {
        return isFocused() || !TextUtils.isEmpty(getText());
    }

    private void updateCollapse() {
        float target = shouldCollapse() ? 1f : 0f;
        // At rest the fraction is exactly 0 or 1. A value in between differs from both, so
        // reversing mid-way starts a new animator from the current fraction.
        if (target == collapseFraction) {
            return;
        }
        if (collapseAnimator != null) {
            // Cancelling first stops two animators from writing collapseFraction in turn.
            collapseAnimator.cancel();
        }
        // Before the first layout there is nothing on screen to animate, so the fraction jumps
        // straight to its target.
        if (!hintAnimationEnabled || !isLaidOut()) {
            collapseFraction = target;
            applyHint();
            invalidate();
            return;
        }
        collapseAnimator = ValueAnimator.ofFloat(collapseFraction, target);
        collapseAnimator.setDuration(HINT_ANIMATION_DURATION);
        collapseAnimator.addUpdateListener(animation -> {
            collapseFraction = (float) animation.getAnimatedValue();
            applyHint();
            invalidate();
        });
        collapseAnimator.start();
    }

    private void applyHint() {
        if (hintEnabled && topHint != null) {
            // The in-field hint gives way to the raised one once it starts moving.
            setHint(collapseFraction > 0f ? null : topHint);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateCollapse();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor may set text before this class's field initialisers run, while
        // boxPaint is still null. The check skips updateCollapse then, and the constructor sets
        // the fraction itself.
        if (boxPaint != null) {
            updateCollapse();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas in onDraw is shifted by the scroll, so adding it keeps the box fixed to the
        // view while the text scrolls.
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view.
        float half = boxStrokeWidth / 2f;
        int stroke = isFocused() ? focusedStrokeColor : boxStrokeColor;
        boxPaint.setStrokeWidth(boxStrokeWidth);
        boxPaint.setColor(stroke);
        if (boxBackgroundMode == MODE_BOX_OUTLINE) {
            boxRect.set(scrollX + half, scrollY + half, scrollX + getWidth() - half, scrollY + getHeight() - half);
            canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, boxPaint);
        } else if (boxBackgroundMode == MODE_BOX_FILLED) {
            // Filled mode draws only a bottom line, inset so it is not clipped.
            float y = scrollY + getHeight() - half;
            canvas.drawLine(scrollX, y, scrollX + getWidth(), y, boxPaint);
        }
        if (hintEnabled && topHint != null && collapseFraction > 0f) {
            // The colour comes from the collapsed-hint colours, else the hint text colours, else
            // the box stroke colour, picked for the current drawable state.
            ColorStateList colors = collapsedHintColor != null ? collapsedHintColor : getHintTextColors();
            int color = colors == null ? stroke : colors.getColorForState(getDrawableState(), colors.getDefaultColor());
            hintPaint.setColor(color);
            // The label fades in with the fraction; an opaque colour at fraction 0.5 gets alpha
            // 127.
            hintPaint.setAlpha((int) (Color.alpha(color) * collapseFraction));
            String label = topHint.toString();
            hintPaint.getTextBounds(label, 0, label.length(), bounds);
            float top = Math.max(requestPaddingTop, getPaddingTop());
            // The baseline moves from (top - h) / 2 at fraction 0 to (top + h) / 2 at fraction 1,
            // roughly centring the label in the top area. For top 40 and h 12, that is 14, then 20
            // at 0.5, then 26.
            float baseline = scrollY + (top - bounds.height()) / 2f + bounds.height() * collapseFraction;
            // The baseline is never less than one label height below the top. For top 0 and h 12
            // it would be 6 at fraction 1, so it is raised to 12 to keep the glyphs from being cut
            // off.
            canvas.drawText(label, scrollX + getPaddingStart(), Math.max(scrollY + bounds.height(), baseline), hintPaint);
        }
    }
}
