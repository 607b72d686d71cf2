/*
 * Feeds each frame of an integer-valued animation into the card input view. Each frame stores the
 * value in j and passes the same value to d.setTextColor.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUICardMultiInputView;

public final class CardTextColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUICardMultiInputView inputView;

    public CardTextColorListener(COUICardMultiInputView inputView) {
        this.inputView = inputView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        COUICardMultiInputView multiInputView = this.inputView;
        // The animator must produce Integer values; a Float would fail this cast on the first
        // frame.
        multiInputView.j = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        multiInputView.d.setTextColor(multiInputView.j);
    }
}
