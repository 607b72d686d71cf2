/*
 * Clears needPlayTitleAnimation as the content return animation starts, so BackPressCallback
 * swallows back presses until the return end or cancel listener restores the flag.
 */
package com.jalrovik.transition

import android.animation.Animator
import com.jalrovik.log.AnimationLog

class ReturnContentStartListener(val controller: TransitionAnimationController) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentReturnAnimation.doOnStart")
            needPlayTitleAnimation = false
        }
    }
}
