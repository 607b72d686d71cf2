/*
 * Adapts Animator.AnimatorListener so that only the end of an animation runs the given callback;
 * start, repeat and cancel do nothing.
 */
package com.jalrovik.orientation

import android.animation.Animator

class CallbackAnimatorListener(
    val onAnimatorEnd: () -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        onAnimatorEnd()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

}
