/*
 * Sets needPlayTitleAnimation back to true when the content reenter animation ends; Android also
 * calls onAnimationEnd after a cancel, so this overlaps with ReenterContentCancelListener.
 */
package com.jalrovik.transition

import android.animation.Animator
import com.jalrovik.log.AnimationLog

class ReenterContentEndListener(val controller: TransitionAnimationController) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentReenterAnimation.doOnEnd")
            needPlayTitleAnimation = true
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
