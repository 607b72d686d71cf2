/*
 * When the content return animation is cancelled, sets needPlayTitleAnimation back to true and
 * hands the stored activity to TransitionAnimationController.finishActivity. A cancelled return
 * slide therefore still leads to the same finish call as a completed one.
 */
package com.jalrovik.transition

import android.animation.Animator
import android.app.Activity
import com.jalrovik.log.AnimationLog

class ReturnContentCancelListener(val controller: TransitionAnimationController,
                                  val activity: Activity) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        with(controller) {
            AnimationLog.info(logTag, "initContentReturnAnimation.doOnCancel")
            needPlayTitleAnimation = true
            TransitionAnimationController.finishActivity(this, this@ReturnContentCancelListener.activity)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
