/*
 * A Transition that animates nothing: both capture hooks are empty and createAnimator returns
 * null, so a return change using it is immediate.
 */
package com.jalrovik.transition

import android.animation.Animator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.ViewGroup

class NoopReturnTransition : Transition() {

    override fun captureStartValues(transitionValues: TransitionValues?) {
    }

    override fun captureEndValues(transitionValues: TransitionValues?) {
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        return null
    }
}
