/*
 * Adds a spinning loading drawable on top of NearSwitch. startLoading and stopLoading wrap the
 * parent's loading calls: a rotation animator writes an angle into loadingBean and redraws, and
 * onDraw reads that angle with the bean's scale and alpha to draw the drawable in the centre. The
 * animator runs only while loading began through startLoading, and it is cancelled on stop and on
 * detach.
 */
package com.heytap.nearx.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchPropertyBean;

/**
 * A switch in loading style from the start: a tap starts loading, during which the loading
 * drawable of {@link #loadingBean} (when set) turns over the middle of the switch, and
 * {@link #stopLoading()} completes the flip.
 */
public class NearLoadingSwitch extends NearSwitch {

    private static final long ROTATION_DURATION = 800L;

    /** Appearance of the loading indicator; the dynamic UI parser fills its drawable. */
    private NearLoadingSwitchPropertyBean loadingBean = new NearLoadingSwitchPropertyBean();

    /**
     * Kept here as well so that getOnLoadingStateChangedListener can return it; the parent switch
     * gets the same listener.
     */
    private OnLoadingStateChangedListener loadingListener;

    private ValueAnimator rotationAnimator;

    public NearLoadingSwitch(Context context) {
        this(context, null);
    }

    public NearLoadingSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.switchStyle);
    }

    public NearLoadingSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns on the parent switch's loading style; scale and alpha start at 1 so the drawable
        // shows at full size and opacity.
        setLoadingStyle(true);
        loadingBean.setLoadingAlpha(1f);
        loadingBean.setLoadingScale(1f);
    }

    @Override
    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        loadingListener = listener;
        super.setOnLoadingStateChangedListener(listener);
    }

    public OnLoadingStateChangedListener getOnLoadingStateChangedListener() {
        return loadingListener;
    }

    @Override
    public void startLoading() {
        // Compares the state before and after super, so rotation starts only when the parent
        // actually entered loading; a repeated call or a refused start does not restart the spin.
        boolean wasLoading = isLoading();
        super.startLoading();
        if (!wasLoading && isLoading()) {
            startRotation();
        }
    }

    @Override
    public void stopLoading() {
        // Rotation stops first, so the drawable is already reset when the parent leaves loading.
        stopRotation();
        super.stopLoading();
    }

    private void startRotation() {
        // Cancels any earlier animator so two never write the angle at once.
        stopRotation();
        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setDuration(ROTATION_DURATION);
        // Repeats forever with a linear interpolator, so the drawable turns at a steady 360
        // degrees per 800 ms until stopRotation.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(animation -> {
            loadingBean.setLoadingRotation((Float) animation.getAnimatedValue());
            invalidate();
        });
        rotationAnimator.start();
    }

    private void stopRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        // Resetting the angle means the next spin starts upright.
        loadingBean.setLoadingRotation(0f);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels without resetting the angle or redrawing, since the view is leaving the window.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = loadingBean.getLoadingDrawable();
        if (!isLoading() || drawable == null) {
            return;
        }
        // The drawable fills half the shorter side, times the scale. For a 100x60 switch at scale
        // 1, size is 30 and half is 15, giving bounds 35..65 by 15..45 around the centre (50, 30).
        int size = Math.min(getHeight(), getWidth()) / 2;
        int half = Math.round(size * loadingBean.getLoadingScale() / 2f);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        drawable.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
        // Alpha is clamped to 0..1 before converting, so 0.5 becomes round(127.5) = 128.
        drawable.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, loadingBean.getLoadingAlpha()))));
        // Save and restoreToCount keep the rotation from affecting anything drawn after this.
        int save = canvas.save();
        canvas.rotate(loadingBean.getLoadingRotation(), centerX, centerY);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
