package com.platform.usercenter.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Press feedback of the cloud cards and buttons (used through {@link CloudPressAnimHelper}): a
 * pressed view shrinks from full size towards 90% around its centre in 200 ms, and on release grows
 * back from the scale it had reached. The same rules as the account cards' press feedback
 * (CardClickedAnimateUtil).
 */
public final class CloudPressFeedbackHelper {

    public static final CloudPressFeedbackHelper INSTANCE = new CloudPressFeedbackHelper();

    private static final float START_VALUE = 1f;
    private static final float END_VALUE = 0.9f;
    private static final long DURATION = 200;
    /** Views at least this tall (px) count as big cards. */
    private static final int BIG_CARD_HEIGHT = 600;
    /** Views at least this tall (px) count as small cards. */
    private static final int SMALL_CARD_HEIGHT = 156;
    private static final float BIG_CARD_THRESHOLD = 0.07f;
    private static final float SMALL_CARD_THRESHOLD = 0.35f;
    private static final float DEFAULT_THRESHOLD = 0.1f;
    private static final String VIEW_EMPTY_MSG = "The given view is empty. Please provide a valid view.";

    private final Interpolator interpolator = PathInterpolatorCompat.create(0.4F, 0.0F, 0.2F, 1.0F);

    private CloudPressFeedbackHelper() {
    }

    /**
     * The smallest scale the recorded press value may reach for this view: the shrink range
     * (1 to 0.9) is cut to a share that depends on the view's height, so big cards move less
     * (a 600 px card: 1 - 0.1 * 0.07 = 0.993; a 100 px view: 0.99).
     */
    public float getGuaranteedAnimationValue(View view) {
        if (view == null) {
            throw new IllegalArgumentException(VIEW_EMPTY_MSG);
        }
        float threshold;
        if (view.getHeight() >= BIG_CARD_HEIGHT) {
            threshold = BIG_CARD_THRESHOLD;
        } else if (view.getHeight() >= SMALL_CARD_HEIGHT) {
            threshold = SMALL_CARD_THRESHOLD;
        } else {
            threshold = DEFAULT_THRESHOLD;
        }
        return START_VALUE - (START_VALUE - END_VALUE) * threshold;
    }

    /**
     * A value animator that follows the press animation (1 to 0.9, same duration and curve), so
     * the scale reached at release can be read from it.
     */
    public ValueAnimator generatePressAnimationRecord() {
        ValueAnimator animator = ValueAnimator.ofFloat(START_VALUE, END_VALUE);
        animator.setDuration(DURATION);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Shrinks the view from full size to 90% around its centre and keeps it there.
     */
    public ScaleAnimation generatePressAnimation(View view) {
        if (view == null) {
            throw new IllegalArgumentException(VIEW_EMPTY_MSG);
        }
        ScaleAnimation animation = new ScaleAnimation(START_VALUE, END_VALUE, START_VALUE, END_VALUE,
                view.getWidth() / 2.0F, view.getHeight() / 2.0F);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        return animation;
    }

    /**
     * Grows the view back from startScale to full size around its centre.
     */
    public ScaleAnimation generateResumeAnimation(View view, float startScale) {
        if (view == null) {
            throw new IllegalArgumentException(VIEW_EMPTY_MSG);
        }
        ScaleAnimation animation = new ScaleAnimation(startScale, START_VALUE, startScale, START_VALUE,
                view.getWidth() / 2.0F, view.getHeight() / 2.0F);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        return animation;
    }
}
