/*
 * Slides a navigation bar view along X over 350 ms for either the return or the reenter phase,
 * picked by which constructor was used. The (view, distance, controller) constructor sets mode 0:
 * it moves the view from distance back to 0 and stores the animator in reenterAnimators. The
 * (controller, view, distance) constructor sets mode 1: it moves the view from 0 out to distance
 * and stores the animator in returnAnimators. Setup errors are caught and logged with the
 * controller's log tag.
 */
package com.jalrovik.transition;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jalrovik.auth.AuthBridge;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;

public final class NavigationBarTranslateRunnable implements Runnable {

    public final int mode;
    public final View view;
    /**
     * Off-screen X offset: the end point of the return slide and the start point of the reenter
     * slide.
     */
    public final float translationDistance;
    public final TransitionAnimationController owner;

    /**
     * Argument order alone picks the phase: this form yields mode 0, which is reenter.
     */
    public NavigationBarTranslateRunnable(View view, float f, TransitionAnimationController transitionAnimationController) {
        this.mode = 0;
        this.view = view;
        this.translationDistance = f;
        this.owner = transitionAnimationController;
    }

    /**
     * This form yields mode 1, which is return.
     */
    public NavigationBarTranslateRunnable(TransitionAnimationController transitionAnimationController, View view, float f) {
        this.mode = 1;
        this.owner = transitionAnimationController;
        this.view = view;
        this.translationDistance = f;
    }

    @Override
    public final void run() {
        View view = this.view;
        float f = this.translationDistance;
        TransitionAnimationController transitionAnimationController = this.owner;
        int mode = this.mode;
        // The return branch returns early, so the reenter code runs only for mode 0.
        if (mode != 0) {
            Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
            Object result;
            try {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0.0f, f);
                animator.setInterpolator(PageOrder.lock);
                animator.setDuration(350);
                animator.start();
                // The animator is stored only after start() returns, so a failure leaves
                // returnAnimators unchanged.
                result = Boolean.valueOf(transitionAnimationController.returnAnimators.add(animator));
            } catch (Throwable throwable) {
                result = ResultKt.createFailure(throwable);
            }
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (error != null) {
                AuthBridge.logError("initNavigationBarReturnAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
            }
            return;
        }
        Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
        Object result;
        try {
            // Reenter is the mirror of return: from translationDistance back to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, f, 0.0f);
            animator.setInterpolator(PageOrder.lock);
            animator.setDuration(350);
            animator.start();
            // The reenter animator joins the same list as the content reenter animators.
            result = Boolean.valueOf(transitionAnimationController.reenterAnimators.add(animator));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logError("initNavigationBarReenterAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
        }
    }
}
