/*
 * Drives one of two drawable animations from the animator's fraction. Mode 0 fades the drawable's
 * b alpha out, and any other mode moves two segments and blends their colors. Each frame ends with
 * invalidateSelf so that the new values are drawn.
 */
package com.jalrovik.progress;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.garberex.appcompat.progressbar.a_2;

public final class ColorTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final a_2 drawable;

    public ColorTransitionListener(a_2 drawable, int mode) {
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            default: {
                // moves both segments back from their targets and fades colors forward
                float fraction = valueAnimator.getAnimatedFraction();
                a_2.d first = drawable.j;
                a_2.d second = drawable.i;
                // remaining runs from 1 down to 0, so each new value starts at the target field
                // and ends at the current value from a() or b(). With a() = 10, d = 50 and
                // fraction 0.25, the result is 40 * 0.75 + 10 = 40.
                float remaining = 1.0F - fraction;
                float firstA = first.a();
                float firstANew = (first.d - first.a()) * remaining + firstA;
                float secondA = second.a();
                float secondANew = (second.d - second.a()) * remaining + secondA;
                float firstB = first.b();
                float firstBNew = (first.c - first.b()) * remaining + firstB;
                float secondB = second.b();
                float secondBNew = (second.c - second.b()) * remaining + secondB;
                ArgbEvaluator evaluator = a_2.Z;
                // Colors blend from i toward k as the fraction grows, and the result is stored in
                // j.
                int secondColor = (Integer) evaluator.evaluate(fraction, second.i, second.k);
                int firstColor = (Integer) evaluator.evaluate(fraction, first.i, first.k);
                first.c(firstANew);
                first.d(firstBNew);
                first.j = firstColor;
                second.c(secondANew);
                second.d(secondBNew);
                second.j = secondColor;
                drawable.invalidateSelf();
                return;
            }
            case 0: {
                // Alpha falls from 255 to 0; a fraction of 0.25 gives (int) 191.25 = 191.
                drawable.b = (int) ((1.0F - valueAnimator.getAnimatedFraction()) * 255.0F);
                drawable.invalidateSelf();
            }
        }
    }
}
