/*
 * Builds and starts a 350 ms exit animation on one view: it slides along X from 0 to the given
 * distance while shrinking to 90% on both axes. The three animators run together in one
 * AnimatorSet. Its start, end and cancel listeners report to the controller, and the end and
 * cancel listeners also receive the activity. After start, each animator is added to the
 * controller's exitAnimators list, and any exception during setup is logged with the controller's
 * tag instead of being thrown.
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

/**
 *页面放缩退出动画
 */
public final class ContentExitRunnable implements Runnable {
    public final View view;
    /**
     * Final X translation in pixels, reached from 0. A negative value moves the view left, and 0
     * leaves it in place while it still shrinks.
     */
    public final float distance;
    public final TransitionAnimationController owner;
    public final Activity activity;

    public ContentExitRunnable(View view, float f, TransitionAnimationController transitionAnimationController, Activity activity) {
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
        // Fails fast when no controller was given, before any animator is built or listener
        // attached.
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
            // Listeners are attached before start() so the start callback cannot be missed.
            animatorSet.addListener(new ExitContentStartListener(transitionAnimationController));
            animatorSet.addListener(new ExitContentEndListener(transitionAnimationController, activity));
            animatorSet.addListener(new ExitContentCancelListener(transitionAnimationController, activity));
            animatorSet.start();
            // Animators are added only after start() has returned, so if anything above throws,
            // none of the three reaches the list.
            ArrayList<Animator> list = transitionAnimationController.exitAnimators;
            list.add(translationAnimator);
            list.add(scaleXAnimator);
            result = Boolean.valueOf(list.add(scaleYAnimator));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // On success, result holds the Boolean from the last add; on failure it holds the caught
        // throwable. Only the failure case is logged, and only its message is passed on.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logError("initContentExitAnimation, got an exception: ", error.getMessage(), transitionAnimationController.logTag);
        }
    }
}
