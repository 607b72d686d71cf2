/*
 * Decides, from the owning controller's needPlayTitleAnimation flag, whether touches on a view are
 * consumed, logging the flag on each touch event.
 */
package com.jalrovik.transition;

import android.view.MotionEvent;
import android.view.View;

import com.jalrovik.log.AnimationLog;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationTouchListener implements View.OnTouchListener {
    public final TransitionAnimationController owner;

    public NavigationTouchListener(TransitionAnimationController transitionAnimationController) {
        this.owner = transitionAnimationController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TransitionAnimationController transitionAnimationController = this.owner;
        // A null owner makes this check throw before anything is logged.
        Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
        StringBuilder sb = new StringBuilder();
        sb.append("setNavigationBarTouch, onTouch, isAnimationFinish: ");
        sb.append(transitionAnimationController.needPlayTitleAnimation);
        // The raw flag is logged but its negation is returned, and a true return makes Android
        // treat the event as consumed.
        AnimationLog.log(transitionAnimationController.logTag, sb.toString());
        // Consume touches while the transition animation is still running
        return !transitionAnimationController.needPlayTitleAnimation;
    }
}
