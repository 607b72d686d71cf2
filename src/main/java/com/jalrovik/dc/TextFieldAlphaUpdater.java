/*
 * Update listener that sets the a_2 delegate's end icon alpha to each animated value, which must
 * be a Float or the cast throws.
 */
package com.jalrovik.dc;

import android.animation.ValueAnimator;

public final class TextFieldAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.a_2 delegate;

    public TextFieldAlphaUpdater(com.google.android.material.textfield.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.delegate.endIconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
