/*
 * Applies each frame of a float animation as the alpha of the input view's m. The animator's start
 * and end values set the direction; for example, 1 to 0 lowers m to fully transparent.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUIInputView;

public final class InputViewFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIInputView inputView;

    public InputViewFadeListener(COUIInputView inputView) {
        this.inputView = inputView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.inputView.m.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
