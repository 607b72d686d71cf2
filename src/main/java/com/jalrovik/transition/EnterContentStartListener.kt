/*
 * Clears needPlayTitleAnimation when the content enter animation starts, so BackPressCallback
 * swallows back presses while the content slides in; the other three callbacks do nothing.
 */
package com.jalrovik.transition

import android.animation.Animator
import com.jalrovik.log.AnimationLog

class EnterContentStartListener(val controller: TransitionAnimationController) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentEnterAnimation.doOnStart")
            needPlayTitleAnimation = false
        }
    }
}
