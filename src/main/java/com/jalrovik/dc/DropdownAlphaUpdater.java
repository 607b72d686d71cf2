/*
 * Update listener that copies each animated value, which must be a Float, into the alpha of the
 * end icon view of the b delegate it was built with.
 */
package com.jalrovik.dc;

import android.animation.ValueAnimator;

import com.google.android.material.textfield.b;

public final class DropdownAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final b dropdownDelegate;

    public DropdownAlphaUpdater(b delegate) {
        this.dropdownDelegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.dropdownDelegate.endIconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
