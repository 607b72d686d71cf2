/*
 * Throttles two database cleanups for tracked modules. clearNotCoreData runs the non-core purge at
 * most once per two hours of elapsed realtime. It calls the callback directly when it skips the
 * purge, and otherwise from the purge's completion callback. clearOverdueData runs at most once a
 * week by wall clock and stores the last run time in shared preferences so the limit outlasts a
 * restart. It then purges expired rows in the database of each module the ContextManager lists.
 */
package com.heytap.nearx.track.internal.common

import android.os.SystemClock
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.SharePreHelper
import com.heytap.nearx.track.internal.storage.TrackDbManager
import kotlin.math.abs

internal object OverdueDataHelper {

    /**
     * 60 * 60 * 1000 * 2 = 7,200,000 ms, which is two hours.
     */
    private const val CHECK_NOT_CORE_INTERVAL = 60 * 60 * 1000 * 2L
    /**
     * One timestamp shared by all modules, so a purge for one module makes calls for other modules
     * skip for two hours. Because it starts at 0, calls made less than two hours after boot are
     * skipped.
     */
    private var lastCheckNotCoreTime: Long = 0L
    /**
     * -1 means the value has not yet been loaded from preferences.
     */
    private var lastCheckOverdueTime: Long = -1L

    fun clearNotCoreData(moduleId: Long, callback: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val oldInterval = now - lastCheckNotCoreTime
        if (oldInterval >= CHECK_NOT_CORE_INTERVAL) {
            lastCheckNotCoreTime = now
            val clearNotCoreTimeout = SDKConfigService.instance.clearNotCoreTimeout
            TrackDbManager.instance.getModuleTrackDbIO(moduleId)
                .clearOverdueNotCoreData(clearNotCoreTimeout) {
                printLogForAnalysis("moduleId=[$moduleId], size=[$it]", "ClearNotCoreData")
                callback.invoke()
            }
        } else {
            callback.invoke()
        }
    }

    fun clearOverdueData() {
        if (lastCheckOverdueTime == -1L) {
            lastCheckOverdueTime = SharePreHelper.trackSp.getLong("last_check_overdue_time", 0L)
        }
        val now = System.currentTimeMillis()
        // abs means a stored time a week or more ahead of the clock, after the clock moved back,
        // also starts a run.
        val oldInterval = abs(now - lastCheckOverdueTime)
        // one week
        if (oldInterval < 604800000L) {
            return
        }
        // The time is saved before the purge starts, so a purge that fails waits another week.
        lastCheckOverdueTime = now
        SharePreHelper.trackSp.apply("last_check_overdue_time", now)
        // expiration period in days, converted to milliseconds
        val expirationDate = SDKConfigService.instance.expirationDate * 86400000L
        ContextManager.instance.getTrackModuleIdList { moduleIds ->
            moduleIds?.forEach { moduleId ->
                TrackDbManager.instance.getModuleTrackDbIO(moduleId)
                    .clearOverdueData(expirationDate) {
                    printLogForAnalysis("moduleId=[$moduleId], size=[$it]", "ClearData")
                }
            }
        }
    }
}
