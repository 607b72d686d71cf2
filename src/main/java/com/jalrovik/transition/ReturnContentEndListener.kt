/*
 * When the content return animation ends, sets needPlayTitleAnimation back to true and hands the
 * stored activity to TransitionAnimationController.finishActivity. Android also calls
 * onAnimationEnd after a cancel, so this runs on that path too.
 */
package com.jalrovik.transition

import android.animation.Animator
import android.app.Activity
import com.jalrovik.log.AnimationLog

class ReturnContentEndListener(val controller: TransitionAnimationController,
                               val activity: Activity) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentReturnAnimation.doOnEnd")
            needPlayTitleAnimation = true
            TransitionAnimationController.finishActivity(this, this@ReturnContentEndListener.activity)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
