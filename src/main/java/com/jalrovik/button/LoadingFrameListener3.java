package com.jalrovik.button;

import android.animation.ValueAnimator;

import com.garberex.appcompat.button.COUILoadingButton;

/**
 * Moves the alpha of the third loading dot of a button and redraws it.
 */
public final class LoadingFrameListener3 implements ValueAnimator.AnimatorUpdateListener {
    public final COUILoadingButton button;

    public LoadingFrameListener3(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.O0 = (int) ((Float) animation.getAnimatedValue()).floatValue();
        button.invalidate();
    }
}
