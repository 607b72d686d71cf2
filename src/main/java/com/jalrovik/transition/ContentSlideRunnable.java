/*
 * Plays a 350 ms entrance on a content view: it slides along X from the stored start offset back
 * to 0 while growing from 90% to full scale on both axes. mode picks the phase. Any non-zero value
 * wires the reenter start, end and cancel listeners and stores the animators in reenterAnimators.
 * Mode 0 uses the enter listeners and enterAnimators. Both branches animate the same values with
 * the same duration and interpolator, and differ only in listeners, target list and log label.
 * Failures during setup are caught and logged instead of thrown.
 */
package com.jalrovik.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.jalrovik.auth.AuthBridge;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.ResultKt;

public final class ContentSlideRunnable implements Runnable {

    /**
     * 0 selects the first-enter branch, and any other value selects reenter. The value is used
     * exactly as the caller passed it.
     */
    public final int mode;
    public final View view;
    /**
     * X translation the view starts from; it always ends at 0. For example, 120 moves the view 120
     * px left back into place, and 0 gives a pure scale-up with no slide.
     */
    public final float startX;
    public final TransitionAnimationController owner;

    public ContentSlideRunnable(View view, float f, TransitionAnimationController transitionAnimationController, int i) {
        this.mode = i;
        this.view = view;
        this.startX = f;
        this.owner = transitionAnimationController;
    }

    @Override
    public final void run() {
        View view = this.view;
        float f = this.startX;
        TransitionAnimationController transitionAnimationController = this.owner;
        int mode = this.mode;
        // The reenter branch returns early, so the enter branch below runs only when mode is 0.
        if (mode != 0) {
            Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
            Object result;
            try {
                // Reverses the exit motion: translation goes from startX to 0, and scale goes from
                // 0.9 back to 1.0.
                ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, f, 0.0f);
                translationAnimator.setInterpolator(PageOrder.lock);
                translationAnimator.setDuration(350);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1.0f);
                scaleXAnimator.setInterpolator(PageOrder.lock);
                scaleXAnimator.setDuration(350);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1.0f);
                scaleYAnimator.setInterpolator(PageOrder.lock);
                scaleYAnimator.setDuration(350);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationAnimator, scaleXAnimator, scaleYAnimator);
                // Added before start() so the reenter start callback is received.
                animatorSet.addListener(new ReenterContentStartListener(transitionAnimationController));
                // Unlike the exit and return listeners, the reenter end and cancel listeners get
                // only the controller, not an activity.
                animatorSet.addListener(new ReenterContentEndListener(transitionAnimationController));
                animatorSet.addListener(new ReenterContentCancelListener(transitionAnimationController));
                animatorSet.start();
                // Filled only after start() returns, so a failure leaves reenterAnimators
                // unchanged.
                ArrayList<Animator> list = transitionAnimationController.reenterAnimators;
                list.add(translationAnimator);
                list.add(scaleXAnimator);
                result = Boolean.valueOf(list.add(scaleYAnimator));
            } catch (Throwable throwable) {
                result = ResultKt.createFailure(throwable);
            }
            // Logged under the reenter label so failures in the two branches can be told apart.
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (error != null) {
                AuthBridge.logError("initContentReenterAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
            }
            return;
        }
        // Mode 0: the first-enter branch, with the same null check on the controller.
        Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
        Object result;
        try {
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, f, 0.0f);
            translationAnimator.setInterpolator(PageOrder.lock);
            translationAnimator.setDuration(350);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1.0f);
            scaleXAnimator.setInterpolator(PageOrder.lock);
            scaleXAnimator.setDuration(350);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1.0f);
            scaleYAnimator.setInterpolator(PageOrder.lock);
            scaleYAnimator.setDuration(350);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationAnimator, scaleXAnimator, scaleYAnimator);
            // The enter listeners are registered before start() for the same reason as in the
            // reenter branch.
            animatorSet.addListener(new EnterContentStartListener(transitionAnimationController));
            animatorSet.addListener(new EnterAnimationEndListener(transitionAnimationController));
            animatorSet.addListener(new EnterAnimationCancelListener(transitionAnimationController));
            animatorSet.start();
            // All three animators go to enterAnimators, but only after the set has started.
            ArrayList<Animator> list = transitionAnimationController.enterAnimators;
            list.add(translationAnimator);
            list.add(scaleXAnimator);
            result = Boolean.valueOf(list.add(scaleYAnimator));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            // The enter-branch failure is logged under its own label, with the caught message.
            AuthBridge.logError("initContentEnterAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
        }
    }
}
