/*
 * Listens to an animator and, when it is cancelled, sets the controller's needPlayTitleAnimation
 * flag to true; start, repeat and end do nothing.
 */
package com.jalrovik.transition

import android.animation.Animator
import com.jalrovik.log.AnimationLog

/**
 * Listener for enter animation cancel
 */
class EnterAnimationCancelListener(private val controller: TransitionAnimationController) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {
        AnimationLog.info(controller.logTag, "initContentEnterAnimation.doOnCancel")
        // Cancellation sets the same flag as EnterAnimationEndListener does on end, so a cut-short
        // enter animation still allows the title animation.
        controller.needPlayTitleAnimation = true
    }

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
