/*
 * Stores each animated float in the delegate's p, with no flag check and no invalidate, so the
 * value takes effect only when other code redraws or reads p.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.d;

public final class InputFieldProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final d delegate;

    public InputFieldProgressListener(d delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.delegate.p = ((Float) valueAnimator.getAnimatedValue()).floatValue();
    }
}
