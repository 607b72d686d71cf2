/*
 * Applies a float animation to the delegate's q only while o is true, and invalidates a on every
 * frame either way.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.d;

public final class InputFieldAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final d delegate;

    public InputFieldAlphaListener(d delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        d target = this.delegate;
        // When o is false the frame's value is dropped and q keeps its last value.
        if (target.o) {
            target.q = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        }
        target.a.invalidate();
    }
}
