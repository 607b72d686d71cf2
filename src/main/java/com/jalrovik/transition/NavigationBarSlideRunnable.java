/*
 * Slides a navigation bar view along X over 350 ms, with no scaling and no listeners, in a
 * direction chosen by mode. A non-zero mode moves it out from 0 to distance and records the
 * animator in exitAnimators. Mode 0 moves it in from distance to 0 and records it in
 * enterAnimators. Errors during setup are logged with the controller's tag instead of being
 * thrown.
 */
package com.jalrovik.transition;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jalrovik.auth.AuthBridge;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;

public final class NavigationBarSlideRunnable implements Runnable {
    /**
     * 0 means enter, and any other value means exit.
     */
    public final int mode;
    public final View view;
    /**
     * Off-screen X offset: the end point when exiting and the start point when entering. For
     * example, 200 exits from 0 to 200 and enters from 200 to 0.
     */
    public final float distance;
    public final TransitionAnimationController owner;

    public NavigationBarSlideRunnable(View view, float f, TransitionAnimationController transitionAnimationController, int i) {
        this.mode = i;
        this.view = view;
        this.distance = f;
        this.owner = transitionAnimationController;
    }

    @Override
    public final void run() {
        View view = this.view;
        float distance = this.distance;
        TransitionAnimationController owner = this.owner;
        int mode = this.mode;
        // The exit branch returns early, so only mode 0 reaches the enter code below.
        if (mode != 0) {
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Object result;
            try {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0.0f, distance);
                objectAnimator.setInterpolator(PageOrder.lock);
                objectAnimator.setDuration(350);
                objectAnimator.start();
                // Recorded after start(), so an animator that failed to start is never stored.
                result = Boolean.valueOf(owner.exitAnimators.add(objectAnimator));
            } catch (Throwable throwable) {
                result = ResultKt.createFailure(throwable);
            }
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (error != null) {
                AuthBridge.logError("initNavigationBarExitAnimation, got an exception: ", error.getMessage(), owner.logTag);
            }
            return;
        }
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Object result;
        try {
            // The enter path runs the opposite way, ending at translation 0.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, distance, 0.0f);
            objectAnimator.setInterpolator(PageOrder.lock);
            objectAnimator.setDuration(350);
            objectAnimator.start();
            // The entering animator joins enterAnimators, the same list the content enter
            // animation fills.
            result = Boolean.valueOf(owner.enterAnimators.add(objectAnimator));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logError("initNavigationBarEnterAnimation, got an exception: ", error.getMessage(), owner.logTag);
        }
    }
}
