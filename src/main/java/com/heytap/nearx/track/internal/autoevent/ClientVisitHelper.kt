/*
 * Emits automatic client-visit events from activity lifecycle callbacks, keeping all state in
 * plain fields of this singleton. onPaused stores the pause time and screen name. onResumed
 * compares the resume time with that pause. When the gap reaches
 * GlobalConfigHelper.backgroundTime, it starts a new session, clears overdue data, and records a
 * pending exit event if AppExitReasonHelper reports one. It then records a start event naming the
 * previous and current screens.
 */
package com.heytap.nearx.track.internal.autoevent

import android.app.Activity
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent
import com.heytap.nearx.track.event.dao.ITrack
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.content.SessionIdHelper
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.utils.ScreenUtilKt
import kotlin.math.abs

/**
 * Desc ：埋点自动采集客户端访问基础数据帮助类
 */
internal object ClientVisitHelper {
    private var startTime:Long = 0L
    /**
     * Stays 0 until the first onPaused, so the first onResumed sees a gap of the full current
     * epoch millis and begins a session for any smaller backgroundTime.
     */
    private var endTime:Long = 0L
    private var previousScreen:String? = null
    private const val TAG = "ClientVisitHelper"
     fun onGoBackground() {
        AppExitReasonHelper.recordSessionIDAndTime()
    }
    fun onPaused(activity: Activity){
        endTime = System.currentTimeMillis()
        previousScreen = ScreenUtilKt.name(activity)
    }

    fun onResumed(activity: Activity){
        startTime  = System.currentTimeMillis()
        // With backgroundTime 30000, a pause at 100000 and a resume at 140000 give a gap of 40000,
        // so a new session starts.
        if (abs(startTime - endTime) >= GlobalConfigHelper.backgroundTime) {
            // 更新session_id
            SessionIdHelper.updateSessionId()
            OverdueDataHelper.clearOverdueData()
            // The exit event is committed before the start event, using the session id, time and
            // reason AppExitReasonHelper holds.
            if ( AppExitReasonHelper.isHaveExitEvent()) {
                TrackContext.getMain()?.let {
                    logger.d(TAG, "client exit, create a track event")
                    TrackEvent<ITrack>(
                        "01_0000",
                        "01_0000_04"
                    ).add(
                        "\$backgroundSessionId",
                        AppExitReasonHelper.exitSessionID
                    ).add(
                        "\$backgroundSessionTime",
                        AppExitReasonHelper.exitTime
                    ).add(
                        "\$ExitReaSon",
                        AppExitReasonHelper.exitReason
                    ).commit(it)
                }
            }
            TrackContext.getMain()?.let {
                //1.CLIENT_START
                val currentScreen = ScreenUtilKt.name(activity)
                val screenProperties = ScreenUtilKt.screenProperties(activity)
                logger.d(TAG, "client start, start a track event, currentScreen=[$currentScreen]")
                // On the first resume previousScreen is still null, and TrackEvent.add drops null
                // values, so the event carries only currentScreen.
                val clientStart = TrackEvent<ITrack>(
                    "01_0000",
                    "01_0000_00"
                ).add(
                    "\$previousScreen",
                    this.previousScreen
                ).add(
                    "\$currentScreen",
                    currentScreen
                )
                // Screen properties are merged only when ScreenUtilKt returns a non-null object
                // for this activity.
                screenProperties?.apply {
                    clientStart.add(this)
                }
                clientStart.commit(it)
            }
        }
        // Runs on every resume, whether or not a new session began.
        AppExitReasonHelper.cleanSessionIDAndTime()
    }
}
