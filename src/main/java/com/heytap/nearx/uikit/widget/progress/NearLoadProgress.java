package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * A button that shows a loading progress with a state: default, loading, waiting or failed. The
 * state is exposed as drawable state (the state sets below), so a state-list button drawable can
 * show each one; the progress runs from 0 to {@link #getMax()}.
 */
public class NearLoadProgress extends AppCompatButton {

    public static final int DEFAULT_UP_OR_INSTALL = 0;
    public static final int DEFAULT_DOWNLOADING = 1;
    public static final int DEFAULT_WAITING = 2;
    public static final int DEFAULT_FAIL = 3;

    private static final int DEFAULT_MAX = 100;

    /** Drawable state of each load state; may be replaced (the dynamic UI parser does). */
    private int[] DEFAULT_SET = {};
    private int[] ING_SET = {android.R.attr.state_activated};
    private int[] WAIT_SET = {android.R.attr.state_selected};
    private int[] FAIL_SET = {android.R.attr.state_checked};

    private int state = DEFAULT_UP_OR_INSTALL;

    private int progress;

    private int max = DEFAULT_MAX;

    private Drawable buttonDrawable;

    public NearLoadProgress(Context context) {
        this(context, null);
    }

    public NearLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public NearLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One of the DEFAULT_* states; unknown values count as the default state. */
    public void setState(int state) {
        int newState = state >= DEFAULT_UP_OR_INSTALL && state <= DEFAULT_FAIL ? state : DEFAULT_UP_OR_INSTALL;
        if (this.state != newState) {
            this.state = newState;
            refreshDrawableState();
            invalidate();
        }
    }

    public int getState() {
        return state;
    }

    /** Sets the progress, kept within 0 and the maximum. */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(max, progress));
        if (this.progress != value) {
            this.progress = value;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        setProgress(progress);
    }

    public int getMax() {
        return max;
    }

    public void setButtonDrawable(int resId) {
        setButtonDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /** The drawable drawn behind the text, following the load state. */
    public void setButtonDrawable(Drawable drawable) {
        if (buttonDrawable != null) {
            buttonDrawable.setCallback(null);
        }
        buttonDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
        }
        invalidate();
    }

    public Drawable getButtonDrawable() {
        return buttonDrawable;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] stateSet = stateSetOf(state);
        int[] drawableState = super.onCreateDrawableState(extraSpace + stateSet.length);
        return mergeDrawableStates(drawableState, stateSet);
    }

    private int[] stateSetOf(int state) {
        int[] set;
        switch (state) {
            case DEFAULT_DOWNLOADING:
                set = ING_SET;
                break;
            case DEFAULT_WAITING:
                set = WAIT_SET;
                break;
            case DEFAULT_FAIL:
                set = FAIL_SET;
                break;
            default:
                set = DEFAULT_SET;
                break;
        }
        return set == null ? new int[0] : set;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (buttonDrawable != null && buttonDrawable.isStateful()) {
            buttonDrawable.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == buttonDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (buttonDrawable != null) {
            buttonDrawable.setBounds(0, 0, getWidth(), getHeight());
            buttonDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
