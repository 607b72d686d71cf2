/*
 * Writes each frame of a float animation into the edit text's Q0 and invalidates it, so the next
 * draw uses the new value.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUIEditText;

public final class EditTextFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIEditText editText;

    public EditTextFloatListener(COUIEditText editText) {
        this.editText = editText;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        COUIEditText target = this.editText;
        // Unboxing assumes the animator produces Float values.
        target.Q0 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        target.invalidate();
    }
}
