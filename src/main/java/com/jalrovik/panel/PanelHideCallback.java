/*
 * Forwards the end of a physics-driven hide to an Animator listener, mapping a cancel to
 * onAnimationCancel and completion to onAnimationEnd, both with a null animator.
 */
package com.jalrovik.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.physics.PhysicsAnimation;

public final class PanelHideCallback implements PhysicsAnimation.EndListener {
    public final Animator.AnimatorListener listener;
    public final COUIBottomSheetDialog panel;

    public PanelHideCallback(COUIBottomSheetDialog panel, AnimatorListenerAdapter animatorListener) {
        this.panel = panel;
        this.listener = animatorListener;
    }

    @Override
    public final void onTransitionDone(PhysicsAnimation transition, boolean canceled, float velocity) {
        if (canceled) {
            this.listener.onAnimationCancel(null);
        } else {
            this.listener.onAnimationEnd(null);
        }
        // Both L1 and K1 come off B1 after the listener runs, so neither stays registered for
        // later animations on B1.
        this.panel.B1.removeEndListener(this.panel.L1);
        this.panel.B1.removeUpdateListener(this.panel.K1);
    }
}
