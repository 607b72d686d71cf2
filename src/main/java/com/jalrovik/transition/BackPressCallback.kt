/*
 * Back-press handler that acts only while the controller's needPlayTitleAnimation is true; while
 * it is false the callback stays enabled and does nothing, so the press is consumed and the
 * activity stays open.
 */
package com.jalrovik.transition

import androidx.activity.OnBackPressedCallback
import com.jalrovik.log.AnimationLog

class BackPressCallback(val controller: TransitionAnimationController) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        with(controller) {
            AnimationLog.info(logTag, "OnBackPressedCallback.handleOnBackPressed, isAnimationFinish: $needPlayTitleAnimation")
            if (needPlayTitleAnimation) {
                // Disabled around the forwarded call so that activity.onBackPressed does not
                // dispatch straight back into this callback, which is then removed a few lines
                // below.
                this@BackPressCallback.isEnabled = false
                activity?.onBackPressed()
                this@BackPressCallback.isEnabled = true
                TransitionAnimationController.resetBackgroundFadeDuration(this, activity, bgFadeDuration, bgFadeDurationMultiplier)
                remove()
            }
        }
    }
}
