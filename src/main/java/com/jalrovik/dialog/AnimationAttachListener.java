/*
 * Ties an animation view to its window's lifetime: the animation plays when the window attaches
 * and pauses when it detaches, so it does not run on after the window is gone.
 */
package com.jalrovik.dialog;

import android.view.ViewTreeObserver;

import com.oplus.anim.EffectiveAnimationView;

public final class AnimationAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final EffectiveAnimationView animationView;

    public AnimationAttachListener(EffectiveAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public final void onWindowAttached() {
        animationView.playAnimation();
    }

    @Override
    public final void onWindowDetached() {
        animationView.pauseAnimation();
    }
}
