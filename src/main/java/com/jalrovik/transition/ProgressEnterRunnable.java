/*
 * Animates a progress view along X over 350 ms during the enter phase. It moves between two
 * positions that are both shifted by the same offset, then records the animator in the
 * controller's enterAnimators. Errors during setup are logged, not thrown.
 */
package com.jalrovik.transition;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jalrovik.auth.AuthBridge;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;

public final class ProgressEnterRunnable implements Runnable {
    public final View view;
    public final float startX;
    /**
     * Subtracted from both ends, so the travel length stays endX - startX. For example, startX
     * 120, offset 30 and endX 200 animate translationX from 90 to 170.
     */
    public final float offset;
    public final float endX;
    public final TransitionAnimationController owner;

    public ProgressEnterRunnable(View view, float f, float f2, float f3, TransitionAnimationController transitionAnimationController) {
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
        // Fails before the animator is created if the controller is null.
        Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
        Object result;
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startX - offset, f - offset);
            animator.setInterpolator(PageOrder.lock);
            animator.setDuration(350);
            animator.start();
            // Stored only after start(), so a failed setup adds nothing.
            result = Boolean.valueOf(transitionAnimationController.enterAnimators.add(animator));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        // Logged with the caught message under the enter label.
        if (error != null) {
            AuthBridge.logError("initProgressEnterAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
        }
    }
}
