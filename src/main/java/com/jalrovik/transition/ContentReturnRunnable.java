/*
 * Builds and starts a 350 ms animation for the return phase on one view: it slides along X from 0
 * to the given distance while shrinking to 90% on both axes. The three animators play together in
 * one AnimatorSet with the return start, end and cancel listeners; the end and cancel listeners
 * also get the activity. After start, all three animators are stored in the controller's
 * returnAnimators list. Setup exceptions are caught and logged under the controller's log tag
 * rather than thrown.
 */
package com.jalrovik.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.jalrovik.auth.AuthBridge;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.ResultKt;

public final class ContentReturnRunnable implements Runnable {
    public final View view;
    /**
     * Target X translation in pixels; the slide always begins at 0.
     */
    public final float distance;
    public final TransitionAnimationController owner;
    public final Activity activity;

    public ContentReturnRunnable(View view, float f, TransitionAnimationController transitionAnimationController, Activity activity) {
        this.view = view;
        this.distance = f;
        this.owner = transitionAnimationController;
        this.activity = activity;
    }

    @Override
    public final void run() {
        View view = this.view;
        float f = this.distance;
        Activity activity = this.activity;
        TransitionAnimationController transitionAnimationController = this.owner;
        // Throws before any animation work if the controller is null; this check sits outside the
        // try, so that failure is not logged below.
        Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
        Object result;
        try {
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0.0f, f);
            translationAnimator.setInterpolator(PageOrder.lock);
            translationAnimator.setDuration(350);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.9f);
            scaleXAnimator.setInterpolator(PageOrder.lock);
            scaleXAnimator.setDuration(350);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.9f);
            scaleYAnimator.setInterpolator(PageOrder.lock);
            scaleYAnimator.setDuration(350);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationAnimator, scaleXAnimator, scaleYAnimator);
            // Listeners must be added before start() so the return start callback fires for this
            // run.
            animatorSet.addListener(new ReturnContentStartListener(transitionAnimationController));
            animatorSet.addListener(new ReturnContentEndListener(transitionAnimationController, activity));
            animatorSet.addListener(new ReturnContentCancelListener(transitionAnimationController, activity));
            animatorSet.start();
            // The list is touched only after start(), so a failure while building the set leaves
            // returnAnimators unchanged.
            ArrayList<Animator> list = transitionAnimationController.returnAnimators;
            list.add(translationAnimator);
            list.add(scaleXAnimator);
            result = Boolean.valueOf(list.add(scaleYAnimator));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // Only a caught failure is logged, using its message.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logError("initContentReturnAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
        }
    }
}
