/*
 * Draws a horizontally centred row of dotsCount rounded-rectangle dots, sized from the screen
 * density. The dot at currentPosition is filled with tracePaint and every other dot is outlined
 * with dotPaint. Measuring, drawing and hit testing all place dots through contentWidth and
 * dotLeft, so the dots that are drawn and the slots that a tap selects stay in line, including in
 * right-to-left layouts. setDotsCount keeps the current position in range and asks for a new
 * layout. Lifting a finger over a dot selects that dot first and then tells the listener.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of dots for the pages of a pager: every page has an outlined dot, the current page a
 * filled one in the trace colour. When the dots are clickable, tapping a dot tells the listener
 * its index.
 */
public class NearPageIndicator extends View {

    /** Told the index of a tapped dot. */
    public interface OnIndicatorDotClickListener {
        void onClick(int position);
    }

    /**
     * Outline paint for the dots that are not current. Its stroke width is applied again in every
     * onDraw pass.
     */
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A single rectangle reused for every dot, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();

    /** Diameter of a dot, in pixels. */
    private int dotSize;

    /** Space between two dots, in pixels. */
    private int dotSpacing;

    /** Corner radius of a dot, in pixels (half the size draws a circle). */
    private int dotCornerRadius;

    /** Width of the outline of a dot, in pixels. */
    private int dotStrokeWidth;

    /** Whether tapping a dot reports it. */
    private boolean dotIsClickable = true;

    /**
     * Never negative, because setDotsCount clamps it at 0.
     */
    private int dotsCount;

    /**
     * Stays within 0..dotsCount-1 while there are dots, and is 0 when there are none.
     */
    private int currentPosition;

    private OnIndicatorDotClickListener onDotClickListener;

    public NearPageIndicator(Context context) {
        this(context, null);
    }

    public NearPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At density 3, the size and the spacing are each 18 px and the corner radius is 9, which
        // draws circles.
        dotSize = Math.round(6 * density);
        dotSpacing = Math.round(6 * density);
        dotCornerRadius = dotSize / 2;
        // At least 1 px, so the outline shows even at low density; for example, density 0.75
        // rounds to 1.
        dotStrokeWidth = Math.max(1, Math.round(density));
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(Color.parseColor("#4D000000"));
        tracePaint.setStyle(Paint.Style.FILL);
        tracePaint.setColor(Color.parseColor("#2AD181"));
    }

    public void setDotsCount(int count) {
        dotsCount = Math.max(0, count);
        // Pulls the position back into the new range. With 5 dots at position 4, shrinking to 3
        // dots moves it to 2, and 0 dots gives 0. The layout is requested because the measured
        // width depends on the count.
        currentPosition = Math.min(currentPosition, Math.max(0, dotsCount - 1));
        requestLayout();
        invalidate();
    }

    public int getDotsCount() {
        return dotsCount;
    }

    public void setCurrentPosition(int position) {
        // A position that is out of range or already current is ignored without a redraw. So a
        // position set before setDotsCount is lost.
        if (position >= 0 && position < dotsCount && position != currentPosition) {
            currentPosition = position;
            invalidate();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setPageIndicatorDotsColor(int color) {
        dotPaint.setColor(color);
        invalidate();
    }

    public void setTraceDotColor(int color) {
        tracePaint.setColor(color);
        invalidate();
    }

    public void setOnDotClickListener(OnIndicatorDotClickListener listener) {
        onDotClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the padding plus the dot row. resolveSize lets the parent's measure
        // spec cap that size or replace it.
        int width = getPaddingLeft() + getPaddingRight() + contentWidth();
        int height = getPaddingTop() + getPaddingBottom() + dotSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int contentWidth() {
        // For 3 dots of 18 px with 18 px spacing, this gives 3*18 + 2*18 = 90. With no dots it
        // returns 0 instead of a negative gap.
        return dotsCount <= 0 ? 0 : dotsCount * dotSize + (dotsCount - 1) * dotSpacing;
    }

    private float dotLeft(int index) {
        // The row is centred on the full view width, without regard to padding; a width of 200
        // with a 90 px row starts at 55. In RTL, index 0 takes the rightmost slot.
        float start = (getWidth() - contentWidth()) / 2f;
        int visual = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? dotsCount - 1 - index : index;
        return start + visual * (dotSize + dotSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = (getHeight() - dotSize) / 2f;
        dotPaint.setStrokeWidth(dotStrokeWidth);
        // A stroke is drawn centred on the edge of the rectangle, so this half-stroke inset keeps
        // the outline inside the dotSize box. The filled dot gets the same inset rectangle.
        float inset = dotStrokeWidth / 2f;
        for (int i = 0; i < dotsCount; i++) {
            float left = dotLeft(i);
            rect.set(left + inset, top + inset, left + dotSize - inset, top + dotSize - inset);
            if (i == currentPosition) {
                canvas.drawRoundRect(rect, dotCornerRadius, dotCornerRadius, tracePaint);
            } else {
                canvas.drawRoundRect(rect, dotCornerRadius, dotCornerRadius, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When dots are not clickable or there are none, the default View handling takes the
        // event.
        if (!dotIsClickable || dotsCount == 0) {
            return super.onTouchEvent(event);
        }
        // Only the release selects a dot. Each dot's slot spans the dot plus half the spacing on
        // each side: with left 55, size 18 and spacing 18, the slot is 46..82. So a tap in a gap
        // picks the nearer dot, and a tap on a shared edge picks the lower index.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < dotsCount; i++) {
                float left = dotLeft(i) - dotSpacing / 2f;
                if (event.getX() >= left && event.getX() <= left + dotSize + dotSpacing) {
                    // The dot is selected before the listener runs, so getCurrentPosition inside
                    // the callback returns the tapped index. The listener is also called when the
                    // tapped dot was already current.
                    setCurrentPosition(i);
                    if (onDotClickListener != null) {
                        onDotClickListener.onClick(i);
                    }
                    break;
                }
            }
        }
        // Consuming the down and move events is what makes the later up event arrive here.
        return true;
    }
}
