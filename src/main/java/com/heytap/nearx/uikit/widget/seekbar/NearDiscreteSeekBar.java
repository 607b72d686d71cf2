/*
 * Draws a stepped seek bar by hand. initStyle turns fixed dp radii into pixels and removes the
 * stock thumb, progress and background drawables. Each onDraw then copies the bar's fields into
 * one reused Style, lets SeekBarPainter draw the track, progress and thumb, and paints the step
 * dots on top. setNumber maps the step count onto the max progress, so each progress value falls
 * on one dot. A press changes the drawable state, which forces a redraw with the enlarged pressed
 * radii.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * NearX seek bar with a fixed number of steps: the progress runs from 0 to the step count and a
 * dot marks each step on the track.
 */
public class NearDiscreteSeekBar extends AppCompatSeekBar {
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * SeekBarPainter multiplies the thumb radii by this while the bar is pressed, using at least
     * 1. initStyle also uses it to size the minimum height.
     */
    private float amplificationFactor = 1.5f;
    private ColorStateList mBackgroundColor;
    private float mBackgroundRadius;
    private ColorStateList mProgressColor;
    private float mProgressRadius;
    private float mProgressScaleRadius;
    private ColorStateList mThumbColor;
    private float mThumbRadius;
    private float mThumbScaleRadius;
    private float mThumbOutRadius;
    private float mThumbOutScaleRadius;

    private final SeekBarPainter painter = new SeekBarPainter();
    private final SeekBarPainter.Style style = new SeekBarPainter.Style();

    /**
     * Radii are in pixels: at density 2 the thumb is 12 px and the pressed outer ring is 22 px.
     */
    private void initStyle() {
        float density = getResources().getDisplayMetrics().density;
        mBackgroundRadius = 1.5f * density;
        mProgressRadius = 1.5f * density;
        mProgressScaleRadius = 3f * density;
        mThumbRadius = 6f * density;
        mThumbScaleRadius = 7f * density;
        mThumbOutRadius = 9f * density;
        mThumbOutScaleRadius = 11f * density;
        // With the stock drawables removed, onDraw does all the drawing, so no system thumb
        // appears under the custom one.
        setThumb(null);
        setProgressDrawable(null);
        setBackground(null);
        // Leaves room for the largest pressed ring: density 2 gives (int)(2 × 22 × 1.5) = 66 px.
        setMinimumHeight((int) (2 * mThumbOutScaleRadius * amplificationFactor));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The fields are copied on every draw, so a change to any of them shows on the next frame
        // without further wiring.
        style.amplificationFactor = amplificationFactor;
        style.backgroundColor = mBackgroundColor;
        style.backgroundRadius = mBackgroundRadius;
        style.progressColor = mProgressColor;
        style.progressRadius = mProgressRadius;
        style.progressScaleRadius = mProgressScaleRadius;
        style.thumbColor = mThumbColor;
        style.thumbRadius = mThumbRadius;
        style.thumbScaleRadius = mThumbScaleRadius;
        style.thumbOutRadius = mThumbOutRadius;
        style.thumbOutScaleRadius = mThumbOutScaleRadius;
        painter.draw(canvas, this, style);
        // The dots are drawn after SeekBarPainter, so they lie on top of the track and progress.
        drawTicks(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // SeekBarPainter picks the scale radii and state colours from the pressed state, so any
        // state change has to repaint.
        invalidate();
    }

    /**
     * A null list makes SeekBarPainter use its fixed fallback colour for that part; the same holds
     * for the other two colour setters.
     */
    public void setProgressColor(ColorStateList color) {
        mProgressColor = color;
        invalidate();
    }

    public void setSeekBarBackgroundColor(ColorStateList color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setThumbColor(ColorStateList color) {
        mThumbColor = color;
        invalidate();
    }

    public NearDiscreteSeekBar(Context context) {
        this(context, null);
    }

    public NearDiscreteSeekBar(Context context, AttributeSet attrs) {
        // Passes the theme's seek bar style attribute as the default style.
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public NearDiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    /** Sets the number of steps; the progress then runs from 0 to {@code number}. */
    public void setNumber(int number) {
        // Values below 1 become 1. For example, setNumber(0) gives max 1, which means one dot at
        // each end and a progress of 0 or 1.
        setMax(Math.max(1, number));
        invalidate();
    }

    public int getNumber() {
        return getMax();
    }

    private void drawTicks(Canvas canvas) {
        int steps = getMax();
        // A max of 0, set through setMax directly, would make the spacing below divide by zero.
        if (steps <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The dot colour is the track colour, else the progress colour, else a fixed fallback,
        // resolved against the current drawable state.
        ColorStateList colors = mBackgroundColor != null ? mBackgroundColor : mProgressColor;
        tickPaint.setColor(colors == null ? 0x66000000 : colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
        // The dot radius is 1.5 times the thicker track radius: two 3 px radii at density 2 give
        // 4.5 px. It does not change while the bar is pressed.
        float radius = Math.max(mProgressRadius, mBackgroundRadius) * 1.5f;
        float thumbX = SeekBarPainter.thumbX(this);
        for (int i = 0; i <= steps; i++) {
            // Dots are spaced evenly across the padded width: 4 steps over 400 px from left 20
            // give x = 20, 120, 220, 320, 420. The set is symmetric, so it also fits RTL, where
            // thumbX is mirrored.
            float x = left + width * i / steps;
            // Dots within the unpressed thumb radius of the thumb centre are skipped, so no dot is
            // drawn over the thumb.
            if (Math.abs(x - thumbX) > mThumbRadius) {
                canvas.drawCircle(x, centerY, radius, tickPaint);
            }
        }
    }
}
