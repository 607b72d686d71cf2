/*
 * The constructor installs an internal listener through super.setOnSeekBarChangeListener, and this
 * class's own setOnSeekBarChangeListener only stores the caller's listener. Every callback
 * therefore passes through the internal one, which forwards it and runs absorb first when tracking
 * stops. Drawing is handed to SeekBarPainter: onDraw copies the colours and radii into one reused
 * Style and passes it on each frame.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * NearX seek bar whose thumb is drawn to an absorb point: when the user lets go within the absorb
 * range around it (a share of the whole bar), the progress snaps onto the point. The point is the
 * middle of the bar unless set otherwise.
 */
public class NearAbsorbSeekBar extends AppCompatSeekBar {
    private float absorbFraction = 0.5f;
    private float absorbRange = 0.05f;
    /**
     * The caller's listener; the internal one forwards to it, so it may be null.
     */
    private SeekBar.OnSeekBarChangeListener userListener;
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

    /**
     * Both are reused on every draw; the style is refilled from the fields each time, so setters
     * only store values and invalidate.
     */
    private final SeekBarPainter painter = new SeekBarPainter();
    private final SeekBarPainter.Style style = new SeekBarPainter.Style();

    private void initStyle() {
        float density = getResources().getDisplayMetrics().density;
        // Radii are given in dp and converted with the screen density; at density 2 the thumb's
        // outer radius grows from 18 to 22 px.
        mBackgroundRadius = 1.5f * density;
        mProgressRadius = 1.5f * density;
        mProgressScaleRadius = 3f * density;
        mThumbRadius = 6f * density;
        mThumbScaleRadius = 7f * density;
        mThumbOutRadius = 9f * density;
        mThumbOutScaleRadius = 11f * density;
        // The seek bar's own thumb, progress drawable and background are removed.
        setThumb(null);
        setProgressDrawable(null);
        setBackground(null);
        // Leaves room for the outer thumb at its enlarged radius times the amplification factor: 2
        // × 11 dp × 1.5 = 33 dp.
        setMinimumHeight((int) (2 * mThumbOutScaleRadius * amplificationFactor));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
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
        invalidate();
    }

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

    public NearAbsorbSeekBar(Context context) {
        this(context, null);
    }

    public NearAbsorbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public NearAbsorbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
        // super is called because this class's override of the setter only stores the listener.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (userListener != null) {
                    userListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (userListener != null) {
                    userListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // absorb runs before the caller is told, so onStopTrackingTouch already sees the
                // snapped progress.
                absorb();
                if (userListener != null) {
                    userListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /** Sets the absorb point as a share (0 to 1) of the bar. */
    public void setAbsorbFraction(float fraction) {
        absorbFraction = Math.max(0f, Math.min(1f, fraction));
    }

    /** Sets how near (as a share of the bar) a release must be to snap onto the absorb point. */
    public void setAbsorbRange(float range) {
        absorbRange = Math.max(0f, range);
    }

    private void absorb() {
        // Progress is measured in units from 0, so a max of 0 or less leaves nothing to snap to.
        int range = getMax();
        if (range <= 0) {
            return;
        }
        int point = Math.round(range * absorbFraction);
        // With max 100, fraction 0.5 and range 0.05, the point is 50 and the window is 5: a
        // release at 47 snaps to 50, while one at 44 stays.
        if (Math.abs(getProgress() - point) <= range * absorbRange) {
            // The snap goes through setProgress, so the listener also receives an
            // onProgressChanged for it.
            setProgress(point);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // Replaces any listener set before; null stops the forwarding.
        userListener = listener;
    }
}
