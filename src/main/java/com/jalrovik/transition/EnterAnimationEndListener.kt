/*
 * Listens to an animator and, when it ends, sets the controller's needPlayTitleAnimation flag to
 * true; start, repeat and cancel do nothing.
 */
package com.jalrovik.transition

import android.animation.Animator
import com.jalrovik.log.AnimationLog

/**
 * Listener for enter animation end
 */
class EnterAnimationEndListener(private val controller: TransitionAnimationController) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        AnimationLog.info(controller.logTag, "initContentEnterAnimation.doOnEnd")
        // EnterAnimationCancelListener sets this same flag on cancel, so the flag ends up true
        // whichever way the animator stops.
        controller.needPlayTitleAnimation = true
    }

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
