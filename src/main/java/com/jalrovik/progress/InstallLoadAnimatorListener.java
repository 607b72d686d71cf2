/*
 * On each frame, pushes brightness, narrow width, height and font size into the install progress
 * view, recalculates it through j() and redraws it. Width and height have a floor.
 */
package com.jalrovik.progress;

import android.animation.ValueAnimator;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;

public final class InstallLoadAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIInstallLoadProgress view;

    public InstallLoadAnimatorListener(COUIInstallLoadProgress view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.Z0 = ((Float) valueAnimator.getAnimatedValue("brightnessHolder")).floatValue();
        float narrowX = ((Float) valueAnimator.getAnimatedValue("narrowHolderX")).floatValue();
        float narrowY = ((Float) valueAnimator.getAnimatedValue("narrowHolderY")).floatValue();
        float narrowFont = ((Float) valueAnimator.getAnimatedValue("narrowHolderFont")).floatValue();
        // The floor is 0.5% of the measured size and is applied only when both values fall below
        // it; if just one does, neither changes. A 400-pixel width gives a floor of 2.
        if (narrowX < view.getMeasuredWidth() * 0.005F && narrowY < view.getMeasuredHeight() * 0.005F) {
            narrowX = view.getMeasuredWidth() * 0.005F;
            narrowY = view.getMeasuredHeight() * 0.005F;
        }

        // Adding 0.5 before the int cast rounds non-negative values to the nearest integer, so 2.6
        // becomes 3.
        view.f1 = (int) (narrowX + 0.5D);
        view.e1 = (int) (narrowY + 0.5D);
        view.g1 = narrowFont;
        view.j();
        view.invalidate();
    }
}
