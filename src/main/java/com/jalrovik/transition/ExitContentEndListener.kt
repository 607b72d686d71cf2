/*
 * Sets needPlayTitleAnimation back to true when the content exit animation ends. Android also
 * calls onAnimationEnd after a cancel, so this runs then as well, alongside
 * ExitContentCancelListener.
 */
package com.jalrovik.transition

import android.animation.Animator
import android.app.Activity
import com.jalrovik.log.AnimationLog

class ExitContentEndListener(val controller: TransitionAnimationController,
                             activity: Activity) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentExitAnimation.doOnEnd")
            needPlayTitleAnimation = true
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
