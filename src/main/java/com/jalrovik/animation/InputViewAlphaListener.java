/*
 * Drives the alpha of the input view's m from a float animation, one setAlpha call per frame.
 * View.setAlpha schedules its own redraw, so no invalidate is needed here.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUIInputView;

public final class InputViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIInputView inputView;

    public InputViewAlphaListener(COUIInputView inputView) {
        this.inputView = inputView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.inputView.m.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
