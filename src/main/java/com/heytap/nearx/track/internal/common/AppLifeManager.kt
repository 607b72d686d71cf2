/*
 * Tracks how many activities are started across the application so it can tell when the app goes
 * to the background, and forwards resume and pause events to ClientVisitHelper. Once init
 * registers it as the Application's lifecycle callbacks, each stop lowers the shared count. When
 * the count reaches zero, the background path runs ClientVisitHelper.onGoBackground and then every
 * registered listener. The listener list has no synchronization.
 */
package com.heytap.nearx.track.internal.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.heytap.nearx.track.internal.autoevent.ClientVisitHelper
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.upload.TrackUploadManager

internal class AppLifeManager : Application.ActivityLifecycleCallbacks {

    /**
     * The count of activities started but not yet stopped. When activity A opens B, B starts
     * before A stops, so the count goes 1 to 2 and back to 1, and no background event fires during
     * the switch.
     */
    private var activityCount: Int = 0
    private val listeners = ArrayList<IGoBackGroundListener>()

    companion object {
        val instance by lazy { AppLifeManager() }
    }

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        TrackUploadManager.addGotoBackgroundListener()
    }

    fun addListener(listener: IGoBackGroundListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IGoBackGroundListener) {
        listeners.remove(listener)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        ++activityCount
    }

    override fun onActivityResumed(activity: Activity) {
        ClientVisitHelper.onResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        ClientVisitHelper.onPaused(activity)
    }
    override fun onActivityStopped(activity: Activity) {
        --activityCount
        // The check uses <= 0, so a count that has dropped below zero still triggers the
        // background path.
        if (isAppInBackground()) {
            gotoBackGround()
        }
    }
    private fun isAppInBackground(): Boolean {
        return activityCount <= 0
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * 退后台后出现的跟数据流转相关的操作
     */
    private fun gotoBackGround() {
        ClientVisitHelper.onGoBackground()
        printLogForAnalysis("In background, upload all data", "GotoBackground")
        listeners.forEach {
            it.gotoBackground()
        }
    }
}
