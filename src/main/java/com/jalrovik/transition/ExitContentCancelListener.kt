/*
 * Sets needPlayTitleAnimation back to true when the content exit animation is cancelled, restoring
 * what ExitContentStartListener cleared so BackPressCallback forwards back presses again. The
 * activity parameter is not stored.
 */
package com.jalrovik.transition

import android.animation.Animator
import android.app.Activity
import com.jalrovik.log.AnimationLog

class ExitContentCancelListener(val controller: TransitionAnimationController,
                                activity: Activity) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentExitAnimation.doOnCancel")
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
