/*
 * Animates a progress view along X over 350 ms for the return phase. Both ends of the move are
 * shifted by the same offset, and the animator is recorded in the controller's returnAnimators.
 * Errors during setup are caught and logged, not thrown.
 */
package com.jalrovik.transition;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jalrovik.auth.AuthBridge;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;

public final class ProgressReturnRunnable implements Runnable {
    public final View view;
    public final float startX;
    /**
     * Subtracted from both ends, so only the start and end points move and the travel length stays
     * the same. For example, startX 200, offset 30 and endX 120 animate translationX from 170 to
     * 90.
     */
    public final float offset;
    public final float endX;
    public final TransitionAnimationController owner;

    public ProgressReturnRunnable(View view, float f, float f2, float f3, TransitionAnimationController transitionAnimationController) {
        this.view = view;
        this.startX = f;
        this.offset = f2;
        this.endX = f3;
        this.owner = transitionAnimationController;
    }

    @Override
    public final void run() {
        View view = this.view;
        float startX = this.startX;
        float offset = this.offset;
        float f = this.endX;
        TransitionAnimationController transitionAnimationController = this.owner;
        // Fails before any animator exists if the controller is null.
        Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
        Object result;
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startX - offset, f - offset);
            animator.setInterpolator(PageOrder.lock);
            animator.setDuration(350);
            animator.start();
            // Added after start(), so a setup failure leaves returnAnimators unchanged.
            result = Boolean.valueOf(transitionAnimationController.returnAnimators.add(animator));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        // Only a caught failure is logged, with its message under the return label.
        if (error != null) {
            AuthBridge.logError("initProgressReturnAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
        }
    }
}
