/*
 * When an animation ends, this listener hides the target with GONE, restores its alpha, and then
 * runs the given callback.
 */
package com.jalrovik.orientation

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

@Suppress("EmptyMethod")
class HideAnimatorListener(
    target: ViewGroup,
    val onHideAnimationFinished: () -> Unit
) : Animator.AnimatorListener {
    val target: View = target

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        target.visibility = View.GONE
        // Alpha is reset after hiding, so whatever alpha the animation left does not carry over
        // when the view is next made visible.
        target.alpha = 1.0f
        onHideAnimationFinished()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

}
