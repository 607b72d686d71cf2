/*
 * Does one of two setup jobs for the progress area, chosen by constructor. The (view, controller)
 * form sets mode 1 and fades the view from alpha 0 to 1 over 200 ms after a 150 ms delay, adding
 * the animator to enterAnimators. The (controller, view) form sets mode 0 and places the view
 * without animating it. It works out a start x from the controller's index and offset fields, then
 * sets translationX so that the view's screen x lands on that start x. Errors are logged under the
 * controller's tag.
 */
package com.jalrovik.transition;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.log.AnimationLog;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;

public final class ProgressInitRunnable implements Runnable {

    public final int mode;
    public final View view;
    public final TransitionAnimationController owner;

    /**
     * This argument order gives mode 1, the alpha fade.
     */
    public ProgressInitRunnable(View view, TransitionAnimationController transitionAnimationController) {
        this.mode = 1;
        this.view = view;
        this.owner = transitionAnimationController;
    }

    /**
     * This argument order gives mode 0, the positioning step.
     */
    public ProgressInitRunnable(TransitionAnimationController transitionAnimationController, View view) {
        this.mode = 0;
        this.owner = transitionAnimationController;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        TransitionAnimationController transitionAnimationController = this.owner;
        int mode = this.mode;
        // Start x defaults to 0 and stays 0 if the direction check below throws.
        float f = 0.0f;
        if (mode != 0) {
            Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
            Object result;
            try {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                animator.setInterpolator(PageOrder.lock);
                animator.setDuration(200);
                // The delay plus duration makes the fade end 350 ms after start(), which matches
                // the other transition animations.
                animator.setStartDelay(150);
                animator.start();
                result = Boolean.valueOf(transitionAnimationController.enterAnimators.add(animator));
            } catch (Throwable throwable) {
                result = ResultKt.createFailure(throwable);
            }
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (error != null) {
                AuthBridge.logError("initTitleEnterAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
            }
            return;
        }
        Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
        StringBuilder sb = new StringBuilder();
        sb.append("initProgress, realWidth: ");
        sb.append(view.getWidth());
        AnimationLog.log(transitionAnimationController.logTag, sb.toString());
        // Clears any earlier translation before the start x is computed and the screen x is read.
        view.setTranslationX(0.0f);
        int lastIndex = transitionAnimationController.lastIndex;
        int currentIndex = transitionAnimationController.currentIndex;
        try {
            boolean isRtl = CloudRestoreHelper.isRtlLayout();
            if (isRtl) {
                // Right-to-left: the start position is counted back from slideOffset
                if (Intrinsics.areEqual(transitionAnimationController.needTransition, Boolean.TRUE) && Intrinsics.areEqual(transitionAnimationController.needEnterTransition, Boolean.TRUE) && !transitionAnimationController.isRepeatInit) {
                    // lastIndex is used only when needTransition and needEnterTransition both
                    // equal TRUE (null counts as not equal) and isRepeatInit is false. For
                    // example, slideOffset 300, offsetY 40 and lastIndex 1 give 300 - 2 * 40 =
                    // 220.
                    f = transitionAnimationController.slideOffset - (((float) (lastIndex + 1)) * transitionAnimationController.offsetY);
                } else {
                    // In every other case currentIndex is used. For example, currentIndex 0 gives
                    // 300 - 40 = 260.
                    f = transitionAnimationController.slideOffset - (((float) (currentIndex + 1)) * transitionAnimationController.offsetY);
                }
            } else if (Intrinsics.areEqual(transitionAnimationController.needTransition, Boolean.TRUE) && Intrinsics.areEqual(transitionAnimationController.needEnterTransition, Boolean.TRUE) && !transitionAnimationController.isRepeatInit) {
                // Left to right, the start is measured from 0. For example, lastIndex 2 and
                // offsetY 40 give 80.
                f = ((float) lastIndex) * transitionAnimationController.offsetY;
            } else {
                f = ((float) currentIndex) * transitionAnimationController.offsetY;
            }
        } catch (Throwable throwable) {
            // The failure is logged and placement goes on with f unchanged.
            Throwable error = throwable;
            if (error != null) {
                AuthBridge.logError("getProgressStartX, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
            }
        }
        float screenX = CloudRestoreHelper.getXOnScreen(view);
        // The translation needed so the view's screen x lands on the start x. For example, a start
        // x of 220 and a screenX of 30 give 190.
        float f2 = f - screenX;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("initProgress, startX: ");
        sb2.append(f);
        sb2.append(", screenX: ");
        sb2.append(screenX);
        sb2.append(", translationX: ");
        sb2.append(f2);
        AnimationLog.log(transitionAnimationController.logTag, sb2.toString());
        view.setTranslationX(f2);
    }
}
