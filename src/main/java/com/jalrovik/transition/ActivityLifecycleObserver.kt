package com.jalrovik.transition

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.log.AnimationLog

/**
 * Lifecycle observer of the activity that the transition animation controller serves: when the
 * activity is destroyed, the controller's animators are stopped and every listener, observer and
 * callback it may have registered for the activity is removed again.
 */
class ActivityLifecycleObserver(
    private val controller: TransitionAnimationController,
    private val activity: FragmentActivity
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        AnimationLog.info(controller.logTag, "ActivityLifecycleObserver.onDestroy")
        controller.clearTransition()
        controller.setContentObserver(activity, controller.enterContentObserver, false)
        controller.setContentObserver(activity, controller.exitContentObserver, false)
        controller.setContentObserver(activity, controller.reenterContentObserver, false)
        controller.setContentObserver(activity, controller.returnContentObserver, false)
        controller.setGlobalLayoutListener(activity, false)
        controller.setPreDrawListener(activity, false)
        controller.setConfigCallback(activity, false)
        controller.setBackPressedCallback(activity, false)
        activity.lifecycle.removeObserver(this)
    }
}
