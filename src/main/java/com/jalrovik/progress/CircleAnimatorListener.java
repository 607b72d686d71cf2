/*
 * On each animation frame, copies the radius and brightness values into the progress view and
 * redraws it.
 */
package com.jalrovik.progress;

import android.animation.ValueAnimator;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;

public final class CircleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIInstallLoadProgress view;

    public CircleAnimatorListener(COUIInstallLoadProgress view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The names must match the animator's value holders; an unknown name gives null, and
        // unboxing it throws NullPointerException.
        view.A0 = ((Float) valueAnimator.getAnimatedValue("circleRadiusHolder")).floatValue();
        view.Z0 = ((Float) valueAnimator.getAnimatedValue("circleBrightnessHolder")).floatValue();
        view.invalidate();
    }
}
