/*
 * Copies each frame of a two-holder animation into the owning ScaleAlphaAnimator's currentAlpha
 * and currentScale, then invalidates its view so the next draw uses the new pair.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

public final class AlphaScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleAlphaAnimator owner;

    public AlphaScaleUpdateListener(ScaleAlphaAnimator owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScaleAlphaAnimator scaleAlphaAnimator = this.owner;
        // The holder names must match the ones animateToState registers; otherwise
        // getAnimatedValue returns null and unboxing it throws.
        scaleAlphaAnimator.currentAlpha = ((Float) valueAnimator.getAnimatedValue("alphaHolder")).floatValue();
        scaleAlphaAnimator.currentScale = ((Float) valueAnimator.getAnimatedValue("scaleHolder")).floatValue();
        scaleAlphaAnimator.view.invalidate();
    }
}
