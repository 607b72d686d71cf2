/*
 * Writes each frame of an integer animation into the edit text's P0 and invalidates it, so the
 * next draw uses the value.
 */
package com.jalrovik.animation;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUIEditText;

public final class EditTextIntListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIEditText editText;

    public EditTextIntListener(COUIEditText editText) {
        this.editText = editText;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        COUIEditText target = this.editText;
        // The animator must produce Integer values, such as those from ofInt or ofArgb.
        target.P0 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        target.invalidate();
    }
}
