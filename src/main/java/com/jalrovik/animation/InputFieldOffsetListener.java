/*
 * Copies each animated float into the delegate's r, but only while o is true. Unlike the alpha
 * listener it does not invalidate, so the value shows on a draw triggered elsewhere.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.d;

public final class InputFieldOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final d delegate;

    public InputFieldOffsetListener(d delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        d target = this.delegate;
        if (target.o) {
            target.r = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        }
    }
}
