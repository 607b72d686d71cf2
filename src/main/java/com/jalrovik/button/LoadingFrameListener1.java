package com.jalrovik.button;

import android.animation.ValueAnimator;

import com.garberex.appcompat.button.COUILoadingButton;

/**
 * Moves the alpha of the first loading dot of a button and redraws it.
 */
public final class LoadingFrameListener1 implements ValueAnimator.AnimatorUpdateListener {
    public final COUILoadingButton button;

    public LoadingFrameListener1(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.M0 = (int) ((Float) animation.getAnimatedValue()).floatValue();
        button.invalidate();
    }
}
