/*
 * Either leaves all drawing to the seek bar, when none of the three drawables is set, or draws
 * everything itself: the track centred vertically, then the divider marks, then the thumb on top.
 * Positions come from stepX, which maps a step between 0 and the max onto the padded width and
 * mirrors it right to left. Setters only store and invalidate; touch handling and the progress
 * value stay with the seek bar.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A stepped slider drawn from three drawables: the background track, a divider mark at every step
 * (in the scale mode) and the thumb. The progress runs in whole steps from 0 to {@code getMax()}.
 * A view size set in pixels overrides the measured size.
 */
public class NearScaleProgressBar extends AppCompatSeekBar {
    /** Divider marks are drawn at every step. */
    public static final int MODE_SCALE = 0;
    /** Only the track and the thumb are drawn. */
    public static final int MODE_PLAIN = 1;

    /**
     * MODE_SCALE or MODE_PLAIN; any other value behaves like MODE_PLAIN, since only MODE_SCALE
     * draws the marks.
     */
    private int mType = MODE_SCALE;
    private Drawable mDefaultDrawable;
    private Drawable mCutDrawable;
    private Drawable mThumbDrawable;
    /**
     * A fixed size in pixels when above 0, applied in onMeasure; each dimension is overridden on
     * its own.
     */
    private int mViewWidth;
    private int mViewHeight;

    public NearScaleProgressBar(Context context) {
        this(context, null);
    }

    public NearScaleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public NearScaleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleProgressMode(int type) {
        mType = type;
        invalidate();
    }

    public int getScaleProgressMode() {
        return mType;
    }

    public void setTrackDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        invalidate();
    }

    public void setDividerDrawable(Drawable drawable) {
        mCutDrawable = drawable;
        invalidate();
    }

    public void setScaleThumbDrawable(Drawable drawable) {
        mThumbDrawable = drawable;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewWidth > 0 || mViewHeight > 0) {
            setMeasuredDimension(mViewWidth > 0 ? mViewWidth : getMeasuredWidth(),
                    mViewHeight > 0 ? mViewHeight : getMeasuredHeight());
        }
    }

    /**
     * One set drawable is enough to switch to custom drawing; a drawable that is still missing is
     * then left out rather than drawn by the seek bar.
     */
    private boolean selfDrawn() {
        return mDefaultDrawable != null || mCutDrawable != null || mThumbDrawable != null;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (!selfDrawn()) {
            super.onDraw(canvas);
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (mDefaultDrawable != null) {
            // The track keeps its intrinsic height when it has one and otherwise spans the whole
            // view height.
            int h = mDefaultDrawable.getIntrinsicHeight() > 0 ? mDefaultDrawable.getIntrinsicHeight() : getHeight();
            mDefaultDrawable.setBounds(left, (int) (centerY - h / 2f), right, (int) (centerY + h / 2f));
            mDefaultDrawable.setState(getDrawableState());
            mDefaultDrawable.draw(canvas);
        }
        // Kept at least 1, so stepX never divides by zero when the max is 0.
        int steps = Math.max(1, getMax());
        if (mType == MODE_SCALE && mCutDrawable != null) {
            // Marks go at every step including both ends, steps + 1 in all: max 4 over a content
            // span of 0 to 200 gives x = 0, 50, 100, 150, 200.
            for (int i = 0; i <= steps; i++) {
                drawAt(canvas, mCutDrawable, stepX(i, steps, left, right), centerY);
            }
        }
        if (mThumbDrawable != null) {
            mThumbDrawable.setState(getDrawableState());
            // Drawn after the marks so the thumb covers the mark under it; progress 3 in that
            // example puts it at x = 150.
            drawAt(canvas, mThumbDrawable, stepX(getProgress(), steps, left, right), centerY);
        }
    }

    private float stepX(int step, int steps, int left, int right) {
        float fraction = step / (float) steps;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // Right to left, step 0 sits at the right edge, so progress 3 of 4 lands at x = 50.
            fraction = 1f - fraction;
        }
        return left + (right - left) * fraction;
    }

    private static void drawAt(Canvas canvas, Drawable drawable, float centerX, float centerY) {
        // A drawable with no intrinsic size reports a negative value, which is clamped so its
        // bounds collapse to the centre point.
        int w = Math.max(0, drawable.getIntrinsicWidth());
        int h = Math.max(0, drawable.getIntrinsicHeight());
        drawable.setBounds((int) (centerX - w / 2f), (int) (centerY - h / 2f),
                (int) (centerX + w / 2f), (int) (centerY + h / 2f));
        drawable.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // onDraw copies the drawable state into the track and thumb on each pass, so a state
        // change only needs a redraw.
        invalidate();
    }
}
