/*
 * Paints a continuous seek bar entirely in onDraw. initStyle turns dp radii into pixels and
 * removes the stock drawables. Each draw copies the fields into one reused Style and hands it to
 * SeekBarPainter, which chooses the normal or pressed radii and the state colours.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * NearX seek bar: a thin rounded track with a round thumb that grows while it is dragged. Its
 * colours and radii are plain fields (the dynamic-layout parser sets them by name).
 */
public class NearSeekBar extends AppCompatSeekBar {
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
     * At density 3 the track radius is 4.5 px and the thumb is 18 px; when pressed, the outer ring
     * is 33 px before amplification.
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
        // Once the stock drawables are gone, only SeekBarPainter draws, so no second thumb shows.
        setThumb(null);
        setProgressDrawable(null);
        setBackground(null);
        // Sized for the largest pressed ring times the amplification: density 3 gives (int)(2 × 33
        // × 1.5) = 99 px.
        setMinimumHeight((int) (2 * mThumbOutScaleRadius * amplificationFactor));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Refreshed on each draw, so a change to any field appears on the next frame.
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
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressing switches SeekBarPainter to the scale radii and state colours, which only take
        // effect after a repaint.
        invalidate();
    }

    /**
     * Null falls back to SeekBarPainter's fixed colour for this part; the same holds for the two
     * setters below.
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

    public NearSeekBar(Context context) {
        this(context, null);
    }

    public NearSeekBar(Context context, AttributeSet attrs) {
        // Passes the theme's seek bar style attribute as the default style.
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public NearSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }
}
