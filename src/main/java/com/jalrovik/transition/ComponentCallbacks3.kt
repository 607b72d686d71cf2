/*
 * Receives configuration and memory callbacks on behalf of a TransitionAnimationController and
 * logs each one under the controller's log tag. A configuration change calls setActivityBackground
 * only when needUpdateBackground is true, and the two memory callbacks do nothing but log.
 */
package com.jalrovik.transition

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.jalrovik.log.AnimationLog

/**
 * Component callbacks of the transition animation controller
 */
class ComponentCallbacks3(private val controller: TransitionAnimationController) : ComponentCallbacks2 {

    override fun onConfigurationChanged(newConfig: Configuration) {
        AnimationLog.info(controller.logTag, "onConfigurationChanged")
        // Never set, so the background is left unchanged
        val needUpdateBackground: Boolean? = null
        if (needUpdateBackground == true) {
            controller.setActivityBackground(controller.activity)
        }
    }

    override fun onLowMemory() {
        AnimationLog.info(controller.logTag, "onLowMemory")
    }

    /**
     * The trim level comes from the system and is only written to the log; no memory is released
     * here.
     */
    override fun onTrimMemory(level: Int) {
        AnimationLog.info(controller.logTag, "onTrimMemory, level: $level")
    }
}
