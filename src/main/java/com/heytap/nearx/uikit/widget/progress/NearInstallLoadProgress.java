/*
 * Draws its own bar in place of a background: onDraw paints the track, then the progress fill
 * clipped to the progress share, and then hands over to NearLoadProgress.onDraw, which draws the
 * button drawable and the text over them. onTouchEvent only records the pressed flag that onDraw
 * uses to darken both colours; onMeasure applies the text padding and the optional fixed size. The
 * progress and max come from NearLoadProgress, which keeps max at 1 or more.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An install/download button: a rounded bar in the secondary theme colour that fills with the
 * theme colour as the progress grows, with the text on top. In load style 0 the bar is a small
 * rounded button; in load style 1 it is fully rounded. Pressing darkens the colours by the touch
 * brightness.
 */
public class NearInstallLoadProgress extends NearLoadProgress {

    public static final int LOAD_STYLE_SMALL = 0;
    public static final int LOAD_STYLE_LARGE = 1;

    /**
     * Reused by every onDraw call so drawing allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    /** How much a press darkens the colours, 0 to 1. */
    private float mTouchModeBrightness = 0.2f;

    /** Horizontal padding of the text, in pixels. */
    private int mTextPadding;

    /** Fixed size when above 0, in pixels. */
    private int mTouchModeWidth;
    private int mTouchModeHeight;

    /**
     * Chooses the corner radius in onDraw: a quarter of the height for the small style, half of it
     * for the large one.
     */
    private int loadStyle = LOAD_STYLE_SMALL;

    private int themeColor = Color.parseColor("#2AD181");

    private int secondaryThemeColor = Color.parseColor("#332AD181");

    private boolean pressed;

    public NearInstallLoadProgress(Context context) {
        this(context, null);
    }

    public NearInstallLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public NearInstallLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 12 dp to pixels; at a density of 3 this is 36 px on each side.
        mTextPadding = Math.round(12 * getResources().getDisplayMetrics().density);
        // The platform button background is removed, so only the bar drawn in onDraw shows behind
        // the text.
        setBackground(null);
        setAllCaps(false);
        setTextColor(themeColor);
    }

    /** {@link #LOAD_STYLE_SMALL} or {@link #LOAD_STYLE_LARGE}. */
    public void setColorLoadStyle(int style) {
        loadStyle = style;
        requestLayout();
        invalidate();
    }

    public void setThemeColor(int color) {
        themeColor = color;
        invalidate();
    }

    public void setSecondaryThemeColor(int color) {
        secondaryThemeColor = color;
        invalidate();
    }

    public void setBtnTextColor(int color) {
        setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
            default:
                break;
        }
        // The pressed flag is tracked alongside normal handling, and the button's own touch result
        // is returned unchanged, so clicks work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before super.onMeasure so the measured width includes the horizontal text padding;
        // the top and bottom padding are kept.
        setPadding(mTextPadding, getPaddingTop(), mTextPadding, getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each fixed dimension, when above 0, replaces the measured one independently of the
        // other.
        int width = mTouchModeWidth > 0 ? mTouchModeWidth : getMeasuredWidth();
        int height = mTouchModeHeight > 0 ? mTouchModeHeight : getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a height of 40 px, the radius is 20 for the large style and 10 for the small one.
        float radius = loadStyle == LOAD_STYLE_LARGE ? getHeight() / 2f : getHeight() / 4f;
        float dim = pressed ? mTouchModeBrightness : 0f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(darken(secondaryThemeColor, dim));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (getProgress() > 0) {
            int save = canvas.save();
            // The full rounded shape is drawn but clipped, so the fill keeps the rounded start and
            // ends in a straight edge; a width of 200, progress 25 and max 100 give a 50 px fill.
            canvas.clipRect(0, 0, getWidth() * (getProgress() / (float) getMax()), getHeight());
            paint.setColor(darken(themeColor, dim));
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restoreToCount(save);
        }
        super.onDraw(canvas);
    }

    private static int darken(int color, float amount) {
        // Each RGB channel is scaled by 1 minus the amount (clamped to 0..1) and alpha is kept, so
        // a press of 0.2 turns red 200 into 160.
        float keep = 1f - Math.max(0f, Math.min(1f, amount));
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }
}
