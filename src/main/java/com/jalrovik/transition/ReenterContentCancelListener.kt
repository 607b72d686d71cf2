/*
 * Sets needPlayTitleAnimation back to true when the content reenter animation is cancelled,
 * undoing ReenterContentStartListener so back presses are forwarded again by BackPressCallback.
 */
package com.jalrovik.transition

import android.animation.Animator
import com.jalrovik.log.AnimationLog

class ReenterContentCancelListener(val controller: TransitionAnimationController) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentReenterAnimation.doOnCancel")
            needPlayTitleAnimation = true
        }
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
