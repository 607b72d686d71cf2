/*
 * Draws its own wheel of rows on the canvas, with the chosen value in the middle. A float offset
 * records how far the wheel is turned past that value. Touch input, flings and snaps all go
 * through scrollWheel. Each time the offset passes half a row, scrollWheel steps the value by one
 * row, fires setValue and takes a row off the offset, so the value always changes one row at a
 * time. An OverScroller feeds pixel deltas into the same path from computeScroll, and settleBy
 * animates the offset to a target, which snaps the wheel onto a row. onDraw reads value and offset
 * to place up to rowNumber + 2 labels, each sized by its distance in rows from the middle.
 */
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A wheel picker of whole numbers (or of given display strings) drawn by the view itself: a
 * number of rows (odd, 5 by default) with the chosen value in the middle row. Dragging or flinging
 * turns the wheel, which settles on the nearest row; the value wraps around when wrapping is on.
 * The middle row uses the focus colour and size; the others use the normal colour with a size
 * that runs from the start size (next to the middle) to the end size (outermost row).
 */
public class NearNumberPicker extends LinearLayout {
    /**
     * Values for setAlignPosition. Any other value draws centred, like ALIGN_CENTER.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    /** Receives value changes made by the user or by {@link #setValue}. */
    public interface OnValueChangeListener {
        void onValueChange(NearNumberPicker picker, int oldVal, int newVal);
    }

    /**
     * When above 0, it caps the measured width; mMaxHeight does the same for the height.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    /**
     * When above 0, it replaces the suggested minimum width as the desired width in onMeasure.
     */
    private int mVisualWidth;
    /**
     * Fill colour of the middle-row band. The band is drawn only when mIsDrawBackground is true
     * and this is not 0.
     */
    private int mSolidColor;
    private boolean mIsDrawBackground;
    /**
     * Defaults: 16sp for the other rows and 20sp for the middle row, set in the constructor.
     */
    private int mTextSize;
    private int mFocusTextSize;
    /**
     * Sizes for the row next to the middle and for the outermost row. The sizes between them are
     * interpolated only when both are above 0.
     */
    private int mTextStart;
    private int mTextEnd;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * The middle row is drawn in this colour; other rows use normalColor, black at alpha 0x66.
     */
    private int focusColor = Color.BLACK;
    private int normalColor = Color.argb(0x66, 0, 0, 0);
    private int alignPosition = ALIGN_CENTER;
    /**
     * Always odd and at least 1 after setPickerRowNumber.
     */
    private int rowNumber = 5;
    /**
     * Extra insets inside the view's own padding, applied only to where the text is placed.
     */
    private int pickerPaddingLeft;
    private int pickerPaddingRight;

    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    /**
     * When true, valueAt wraps past maxValue back to minValue and the other way round.
     */
    private boolean wrap = true;
    private OnValueChangeListener listener;

    /** Pixels the wheel is turned past the current value; one row is {@link #rowHeight()}. */
    private float offset;
    /**
     * Y position of the last move that turned the wheel. During the slop it stays at the down
     * position.
     */
    private float lastY;
    /**
     * Set once the finger has moved more than the touch slop since the down event. A gesture
     * without it is treated as a tap.
     */
    private boolean dragging;
    /**
     * The last scroller Y fed to scrollWheel. Reset to 0 whenever the scroller restarts from 0, so
     * each step passes only the new delta.
     */
    private int lastScrollerY;

    public NearNumberPicker(Context context) {
        this(context, null);
    }

    public NearNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A LinearLayout skips onDraw by default. The wheel is drawn entirely in onDraw, so this
        // call is required.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
        mFocusTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, getResources().getDisplayMetrics());
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setPickerFocusColor(int color) {
        focusColor = color;
        invalidate();
    }

    public void setPickerNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    /** One of {@link #ALIGN_CENTER}, {@link #ALIGN_LEFT} and {@link #ALIGN_RIGHT}. */
    public void setAlignPosition(int position) {
        alignPosition = position;
        invalidate();
    }

    /** Number of rows shown; an even number is raised to the next odd one so a row is in the middle. */
    public void setPickerRowNumber(int rows) {
        // Even counts go up by one and anything below 1 becomes 1. For example, 4 → 5 and 0 → 1.
        rowNumber = Math.max(1, rows % 2 == 0 ? rows + 1 : rows);
        requestLayout();
        invalidate();
    }

    public void setNumberPickerPaddingLeft(int padding) {
        pickerPaddingLeft = padding;
        invalidate();
    }

    public void setNumberPickerPaddingRight(int padding) {
        pickerPaddingRight = padding;
        invalidate();
    }

    public void setMinValue(int min) {
        minValue = min;
        // The bounds are pulled together so min ≤ max holds, then setValue clamps the current
        // value into the new range.
        if (maxValue < min) {
            maxValue = min;
        }
        setValue(value);
    }

    public void setMaxValue(int max) {
        maxValue = max;
        if (minValue > max) {
            minValue = max;
        }
        setValue(value);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /** Strings shown for minValue..maxValue in order; null shows the numbers. */
    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        wrap = wrapSelectorWheel;
    }

    public void setOnValueChangedListener(OnValueChangeListener l) {
        listener = l;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        // Clamps into [minValue, maxValue]. The listener fires only on a real change, with the old
        // value; a clamp caused by setMin/MaxValue counts as one.
        int clamped = Math.max(minValue, Math.min(maxValue, newValue));
        if (clamped != value) {
            int old = value;
            value = clamped;
            if (listener != null) {
                listener.onValueChange(this, old, clamped);
            }
        }
        // Always redraws, even when the value is unchanged.
        invalidate();
    }

    private int count() {
        return maxValue - minValue + 1;
    }

    /**
     * One row is the inner height divided by rowNumber. Before layout it falls back to 1.6 × the
     * larger text size, the same row unit onMeasure uses.
     */
    private float rowHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h <= 0 ? Math.max(mTextSize, mFocusTextSize) * 1.6f : h / (float) rowNumber;
    }

    /** The value {@code steps} rows away from the current one, or null past an end without wrapping. */
    private Integer valueAt(int steps) {
        // For example, with 0–59 and wrapping on, value 58 and steps 3 gives 61, which wraps to 0
        // + floorMod(61, 60) = 1.
        int v = value + steps;
        if (v < minValue || v > maxValue) {
            if (!wrap) {
                return null;
            }
            v = minValue + Math.floorMod(v - minValue, count());
        }
        return v;
    }

    private String label(int v) {
        int index = v - minValue;
        // A value outside the displayed array falls back to its number, so a labels array of the
        // wrong length does not throw.
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired height is rowNumber rows of 1.6 × the larger text size, plus padding. For
        // example, a 60px focus size and 5 rows gives 480px plus padding.
        int desiredHeight = (int) (Math.max(mTextSize, mFocusTextSize) * 1.6f * rowNumber) + getPaddingTop() + getPaddingBottom();
        int desiredWidth = mVisualWidth > 0 ? mVisualWidth : getSuggestedMinimumWidth();
        int width = resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        if (mMaxWidth > 0) {
            width = Math.min(width, mMaxWidth);
        }
        if (mMaxHeight > 0) {
            height = Math.min(height, mMaxHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The band is one row high, centred on the middle, and drawn before the text so the text
        // sits on top.
        if (mIsDrawBackground && mSolidColor != 0) {
            textPaint.setColor(mSolidColor);
            canvas.drawRect(0, centerY - rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, textPaint);
        }
        float left = getPaddingLeft() + pickerPaddingLeft;
        float right = getWidth() - getPaddingRight() - pickerPaddingRight;
        float x;
        // x is the text anchor, and the paint alignment is set to match it: left edge, right edge
        // or centre of the inset area.
        switch (alignPosition) {
            case ALIGN_LEFT:
                textPaint.setTextAlign(Paint.Align.LEFT);
                x = left;
                break;
            case ALIGN_RIGHT:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                x = right;
                break;
            default:
                textPaint.setTextAlign(Paint.Align.CENTER);
                x = (left + right) / 2f;
                break;
        }
        // One extra row is drawn on each side (the loop below runs from −half − 1 to half + 1), so
        // the row scrolling into view is drawn before it fully arrives.
        int half = rowNumber / 2;
        // Splits the offset into whole rows and a remainder in [0, rowHeight). For example,
        // rowHeight 100 and offset −30 give shift −1 and rest 70, so row i = −1 shows the current
        // value 30px above the centre.
        int shift = (int) Math.floor(offset / rowHeight);
        float rest = offset - shift * rowHeight;
        for (int i = -half - 1; i <= half + 1; i++) {
            Integer v = valueAt(i - shift);
            if (v == null) {
                continue;
            }
            // Each row's centre line. The row nearest the middle decides the focus style below.
            float y = centerY + i * rowHeight + rest;
            float distance = Math.abs(y - centerY) / rowHeight;
            // Rows more than half a row beyond the last full row are skipped. Only the extra rows
            // can reach that far.
            if (distance > half + 0.5f) {
                continue;
            }
            // Within half a row of the centre, a row is drawn as the focused one.
            boolean focus = distance < 0.5f;
            textPaint.setColor(focus ? focusColor : normalColor);
            textPaint.setTextSize(sizeFor(distance));
            // Shifting the baseline by half of ascent + descent centres the glyphs vertically on
            // y.
            canvas.drawText(label(v), x, y - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    /**
     * Text size for a row that is distance rows from the middle. The middle row gets the focus
     * size, or mTextSize when the focus size is 0.
     */
    private float sizeFor(float distance) {
        if (distance < 0.5f) {
            return mFocusTextSize > 0 ? mFocusTextSize : mTextSize;
        }
        // With no start or end size, or with 3 or fewer rows, no gradient is possible, so every
        // non-middle row gets the start size, or mTextSize if no start size is set.
        if (mTextStart <= 0 || mTextEnd <= 0 || rowNumber / 2 <= 1) {
            return mTextStart > 0 ? mTextStart : mTextSize;
        }
        // t runs from 0 at one row out to 1 at the outermost row. For example, with 5 rows, a
        // distance of 1.5 gives the size halfway from start to end; distances between 0.5 and 1
        // clamp to the start size.
        float t = Math.min(1f, (distance - 1f) / (rowNumber / 2 - 1));
        return mTextStart + (mTextEnd - mTextStart) * Math.max(0f, t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While enabled, every touch is taken from any children, so the whole gesture reaches
        // onTouchEvent.
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel, or one with a single value, gets the default touch handling.
        if (!isEnabled() || count() <= 1) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                // Asks the parents not to take this gesture, such as a scrolling container that
                // would otherwise claim the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // lastY is left at the down position until the slop is passed, so the first scroll
                // step includes the slop distance.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                // Only a drag moves the wheel. A short movement inside the slop still counts as a
                // tap on release.
                if (dragging) {
                    scrollWheel(dy);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The fling runs from 0 with no bounds. computeScroll turns its Y changes into
                    // deltas for scrollWheel, which stops at the ends when wrapping is off.
                    scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postInvalidateOnAnimation();
                } else if (!dragging) {
                    float rowHeight = rowHeight();
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // A tap moves the tapped row into the middle. For example, a tap two rows
                    // below the centre gives rows = 2, so the offset is animated to −2 × rowHeight
                    // and scrollWheel steps the value forward by 2.
                    int rows = Math.round((event.getY() - centerY) / rowHeight);
                    settleBy(-rows * rowHeight);
                } else {
                    // A slow drag snaps to the nearest row.
                    settle();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back onto a row, and the tracker is released.
                settle();
                recycleTracker();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Turns the wheel by dy pixels, moving the value a row at a time and stopping at the ends. */
    private void scrollWheel(float dy) {
        // A positive dy (finger moving down) brings earlier values toward the middle.
        float rowHeight = rowHeight();
        offset += dy;
        // Each half row crossed steps the value by one, through setValue, so the listener fires
        // once per row. The offset is then kept within about half a row.
        while (offset >= rowHeight / 2f) {
            if (valueAt(-1) == null) {
                // At an end without wrapping, the offset is kept from going further in that
                // direction, so the wheel cannot be pulled past the first value.
                offset = Math.min(offset, 0f);
                break;
            }
            offset -= rowHeight;
            setValue(valueAt(-1));
        }
        // The mirror case for upward motion, stepping to the next value.
        while (offset <= -rowHeight / 2f) {
            if (valueAt(1) == null) {
                offset = Math.max(offset, 0f);
                break;
            }
            offset += rowHeight;
            setValue(valueAt(1));
        }
        invalidate();
    }

    private void settle() {
        settleBy(0f);
    }

    /**
     * Animates the offset from its current value to extra over 200ms. settle() targets 0, the
     * current row.
     */
    private void settleBy(float extra) {
        lastScrollerY = 0;
        // The scroll distance is rounded to whole pixels, so up to half a pixel of offset may
        // remain. computeScroll tolerates 0.5.
        scroller.startScroll(0, 0, 0, Math.round(extra - offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame feeds its Y change since the last frame into
        // scrollWheel.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollWheel(y - lastScrollerY);
            lastScrollerY = y;
            // A fling ends at an arbitrary offset, so it is followed by a snap onto the nearest
            // row.
            if (scroller.isFinished() && Math.abs(offset) > 0.5f) {
                settle();
            }
            postInvalidateOnAnimation();
        } else if (!dragging && Math.abs(offset) > 0.5f && velocityTracker == null) {
            settle();
        }
    }
}
