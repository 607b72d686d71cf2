/*
 * Update listener that scales the a_2 delegate's end icon evenly on both axes by each animated
 * Float value.
 */
package com.jalrovik.dc;

import android.animation.ValueAnimator;

import com.google.android.material.internal.CheckableImageButton;

public final class TextFieldScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.a_2 delegate;

    public TextFieldScaleUpdater(com.google.android.material.textfield.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The same value goes to X and Y, so 0.5 halves the icon's width and height around its
        // pivot and 1 restores full size.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        CheckableImageButton checkableImageButton = this.delegate.endIconView;
        checkableImageButton.setScaleX(floatValue);
        checkableImageButton.setScaleY(floatValue);
    }
}
