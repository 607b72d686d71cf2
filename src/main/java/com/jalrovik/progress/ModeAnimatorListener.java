/*
 * Animator listener whose mode picks one of three effects. Mode 0 moves two drawable segments
 * toward their targets and blends their colors, and mode 1 fades the drawable's f alpha. Any other
 * mode redraws the parent of a view reached through the owner. The first constructor stores a
 * drawable, and the second stores the q0 object and sets mode 2.
 */
package com.jalrovik.progress;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.h$c;

import com.garberex.appcompat.progressbar.a_2;
import com.jalrovik.x1.q0;

public final class ModeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object owner;

    public ModeAnimatorListener(a_2 drawable, int mode) {
        this.mode = mode;
        this.owner = drawable;
    }

    public ModeAnimatorListener(q0 com, View view) {
        mode = 2;
        owner = com;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            // The default branch casts owner to q0, so it needs the second constructor; a drawable
            // owner with a mode other than 0 or 1 would throw ClassCastException here.
            default: {
                ((View) ((h$c) (q0) owner).this$0.d_3.getParent()).invalidate();
                return;
            }
            case 0: {
                // moves both segments toward their targets and fades colors back
                a_2 drawable = (a_2) owner;
                float fraction = valueAnimator.getAnimatedFraction();
                a_2.d first = drawable.j;
                a_2.d second = drawable.i;
                float firstA = first.a();
                // The fraction scales the step from the current a() toward d. With a() = 10, d =
                // 50 and fraction 0.25, the result is 40 * 0.25 + 10 = 20, and at fraction 1 it
                // reaches d.
                float firstANew = (first.d - first.a()) * fraction + firstA;
                float secondA = second.a();
                float secondANew = (second.d - second.a()) * fraction + secondA;
                float firstB = first.b();
                float firstBNew = (first.c - first.b()) * fraction + firstB;
                float secondB = second.b();
                float secondBNew = (second.c - second.b()) * fraction + secondB;
                ArgbEvaluator evaluator = a_2.Z;
                // Colors blend from k toward i, the reverse of the other listener's default mode.
                int secondColor = (Integer) evaluator.evaluate(fraction, second.k, second.i);
                int firstColor = (Integer) evaluator.evaluate(fraction, first.k, first.i);
                first.c(firstANew);
                first.d(firstBNew);
                first.j = firstColor;
                second.c(secondANew);
                second.d(secondBNew);
                second.j = secondColor;
                drawable.invalidateSelf();
                return;
            }
            case 1: {
                a_2 drawable = (a_2) owner;
                // Alpha falls from 255 to 0 while q is held at full scale 1.0.
                drawable.f = (int) ((1.0F - valueAnimator.getAnimatedFraction()) * 255.0F);
                drawable.q = 1.0F;
                drawable.invalidateSelf();
            }
        }
    }
}
