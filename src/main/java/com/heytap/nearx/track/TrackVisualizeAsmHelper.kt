package com.heytap.nearx.track

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.heytap.nearx.track.internal.utils.ScreenUtilKt
import java.lang.ref.WeakReference

/**
 * Support for visual (view-bound) tracking: follows which activity is in front, so a view event
 * can be tied to its screen (named as ScreenUtilKt.name gives it). init registers once per process.
 */
object TrackVisualizeAsmHelper {

    @Volatile
    private var registered = false

    @Volatile
    private var currentActivity: WeakReference<Activity>? = null

    /** The activity now in front, or null when none is resumed. */
    val resumedActivity: Activity?
        get() = currentActivity?.get()

    /** Name of the screen now in front, or null when none is resumed. */
    val currentScreenName: String?
        get() = resumedActivity?.let { ScreenUtilKt.name(it) }

    @JvmStatic
    fun init(application: Application) {
        synchronized(this) {
            if (registered) return
            registered = true
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity?.get() === activity) currentActivity = null
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
