/*
 * Bridges the end of a physics-driven dismiss to a standard Animator listener: a cancel maps to
 * onAnimationCancel and normal completion maps to onAnimationEnd, both with a null animator.
 */
package com.jalrovik.panel;

import android.animation.Animator;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.d;
import com.jalrovik.physics.PhysicsAnimation;

public final class PanelDismissCallback implements PhysicsAnimation.EndListener {
    public final COUIBottomSheetDialog panel;
    public final Animator.AnimatorListener listener;

    public PanelDismissCallback(COUIBottomSheetDialog panel, d animatorListener) {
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
        // After notifying, M1 is unregistered from B1 so that it is not left attached for later
        // animations.
        this.panel.B1.removeEndListener(this.panel.M1);
    }
}
