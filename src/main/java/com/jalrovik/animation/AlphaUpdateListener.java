/*
 * Stores the current float of a single-value animation as the owner's currentProgress, then
 * invalidates the owner's view so drawing picks it up.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleAlphaAnimator owner;

    public AlphaUpdateListener(ScaleAlphaAnimator owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScaleAlphaAnimator scaleAlphaAnimator = this.owner;
        // The no-argument getAnimatedValue reads the first holder, so the animator must produce
        // Float values.
        scaleAlphaAnimator.currentProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        scaleAlphaAnimator.view.invalidate();
    }
}
