/*
 * Decides whether one moduleId may upload to a host, based on a cached health state and per-level
 * trouble configs. The state is restored from SharedPreferences at construction if it was saved
 * less than two minutes ago. Otherwise the first queued upload request fetches it through
 * RequestHelper and saves it. Health state changes and counter updates run as tasks posted to one
 * QueueTask. Each task calls endTask once it is finished, including from inside the asynchronous
 * config observer. A non-healthy level denies uploads during the retry interval. After that it
 * allows counts that grow with each five-minute slice. Once the expire window has passed, it
 * allows again and switches back to HEALTH.
 */
package com.heytap.nearx.track.internal.common.troublectrl

import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.SharePreHelper
import com.heytap.nearx.track.internal.upload.net.RequestHelper
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.ceil
import org.json.JSONObject

/**
 * 描述：上传健康度检查器。
 *      设置了一个健康度，该健康度有两个维度，一个是上传次数，一个是云控请求次数。
 *      在满足健康度后，不管次数多少都会允许
 */
internal class HealthChecker(private val moduleId: Long) {
    companion object {
        private const val TAG = "HealthChecker"
        /**
         * One slice is five minutes, matching the per-5-minute allowances in TroubleConfig.
         */
        private const val TIME_SLICE = 5 * 60 * 1000L

        /**
         * A saved state is only restored if its lastCheckTime is within two minutes of now.
         */
        private const val HEALTH_CHECK_REQUEST_MIN_TIME = 60 * 2 * 1000L

        private const val HEALTH_CHECK_SP_KEY = "health_check_cache_"
        private const val KEY_HEALTH_LEVEL = "health_level"
        private const val KEY_HEALTH_LAST_CHECK_TIME = "lastCheckTime"
    }

    /**
     * healthState and both counters are read and changed inside tasks posted to this queue.
     */
    private val queue = QueueTask()
    /**
     * Files allowed since the last reset in updateHealthLevel; it only grows when an upload is
     * allowed.
     */
    private val postCount = AtomicLong()
    /**
     * Allowed upload requests since the last reset, one per allowed applyForUpload call.
     */
    private val requestCount = AtomicLong()
    private var healthState: HealthState? = null

    init {
        recoverHealthState()
    }

    /**
     * 恢复sp中保存的健康度等级
     */
    private fun recoverHealthState() {
        // The key carries moduleId, so each module keeps its own saved state.
        val healthString = SharePreHelper.trackSp.getString("$HEALTH_CHECK_SP_KEY$moduleId", null)
        if (healthString != null) {
            try {
                val json = JsonContainer.create(healthString)
                val lastCheckTime = json.getLong(KEY_HEALTH_LAST_CHECK_TIME)
                // Because of abs, a saved time up to two minutes in the future is also accepted. A
                // stale entry leaves healthState null, so the next upload fetches a new one.
                if (abs(System.currentTimeMillis() - lastCheckTime) < HEALTH_CHECK_REQUEST_MIN_TIME) {
                    healthState = HealthState(HealthLevel.getEnum(json.getInt(KEY_HEALTH_LEVEL)), lastCheckTime)
                    logger.d(TAG, "recoverHealthState, healthState=[$healthState]")
                }
            } catch (e: Exception) {
                // Any parse error leaves healthState null, so the state is fetched again later.
                logger.e(TAG, "setGlobalConfig error=[${e.getStackMsg()}]")
            }
        }
    }

    /**
     * 申请对该地址上传上传数据。如果允许会自动上传次数。
     */
    fun applyForUpload(uploadCount: Int, uploadHost: String, callback: (isAllow: Boolean) -> Unit) {
        // An empty host skips the queue and the check completely; the callback runs right away on
        // the caller's thread.
        if (uploadHost.isEmpty()) {
            logger.w(TAG, "applyForUpload, uploadHost is empty, return true")
            callback(true)
            return
        }
        queue.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                //如果在队列中执行的时候还为空应该重新申请一次健康度状态
                if (healthState == null) {
                    val result = RequestHelper.applyForUpload(moduleId, uploadHost)
                    healthState = result
                    logger.d(TAG, "applyForUpload: result=[${healthState.toString()}]")
                    //保存state到sp
                    SharePreHelper.trackSp.apply("$HEALTH_CHECK_SP_KEY$moduleId", JSONObject().apply {
                        put(KEY_HEALTH_LEVEL, result.healthLevel.value())
                        put(KEY_HEALTH_LAST_CHECK_TIME, result.lastCheckTime)
                    }.toString())
                }
                // healthState cannot be null at this point because it was set just above. The
                // local copy keeps the observer working with this state even if a later task
                // replaces the field.
                val healthStateBackUp = healthState!!
                if (healthStateBackUp.healthLevel != HealthLevel.HEALTH) {
                    SDKConfigService.instance.getTroubleConfig(healthStateBackUp.healthLevel, object : TimeoutObserver<SDKConfigService.TroubleConfig?>() {
                        override fun call(troubleConfig: SDKConfigService.TroubleConfig?) {
                            // With no trouble config for this level, the upload is allowed.
                            if (troubleConfig == null) {
                                callback(true)
                                endTask()
                                return
                            }
                            var isAllow = false

                            //troubleConfig不为空
                            val delta = abs(System.currentTimeMillis() - healthStateBackUp.lastCheckTime)
                            // Example: retryTimeInterval = 60000 and expireTime = 600000. With
                            // delta = 30000 the upload is denied. With delta = 400000 it is
                            // allowed within the limits of 2 slices. With delta = 700000 it is
                            // past 660000, so it is allowed and the state is reset.
                            if (delta < troubleConfig.expireTime + troubleConfig.retryTimeInterval) {
                                //没有过期
                                if (delta < troubleConfig.retryTimeInterval) {
                                    //在检查间隔中
                                    printLogForAnalysis("Don't allow upload, moduleId=[$moduleId], troubleConfig=[$troubleConfig], in retryTimeInterval", TAG)
                                    isAllow = false
                                } else {
                                    //按时间片计算允许的上传次数和请求次数
                                    val ceil = ceil((delta - troubleConfig.retryTimeInterval).toDouble() / TIME_SLICE).toInt()
                                    val allowUploadCount = ceil * troubleConfig.allowUploadCountEach5Minute
                                    val allowRequestCount = ceil * troubleConfig.allowRequestCountEach5Minute

                                    // Both limits must hold, with this call counted in. The
                                    // counters are only increased when the upload is allowed.
                                    if (uploadCount + postCount.get() <= allowUploadCount && requestCount.get() + 1 <= allowRequestCount) {
                                        postCount.addAndGet(uploadCount.toLong())
                                        requestCount.addAndGet(1L)
                                        isAllow = true
                                    } else {
                                        printLogForAnalysis("Don't allow upload, moduleId=[$moduleId], uploadCount=[$uploadCount], " +
                                                "troubleConfig=[$troubleConfig], auc=[$allowUploadCount], arc=[$allowRequestCount], " +
                                                "now=[${postCount.toString()}, ${requestCount.toString()}], ceil=[$ceil]", TAG)
                                        isAllow = false
                                    }
                                }
                            } else {
                                //已经过期了
                                isAllow = true
                                // This posts a new task that runs after the current one. The
                                // stored time is already past the same window, so that task should
                                // replace the state and zero the counters.
                                updateHealthLevel(HealthState(HealthLevel.HEALTH, System.currentTimeMillis()))
                            }
                            callback(isAllow)
                            endTask()
                        }
                    })
                } else {
                    //健康令牌,直接允许上传
                    callback(true)
                    endTask()
                }
            }
        })
    }

    /**
     * 更新该moduleId的健康度状态，会重置当前的计数器。
     */
    fun updateHealthLevel(state: HealthState) {
        queue.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // With no current state, the new one is adopted directly and the counters stay
                // unchanged.
                if (healthState == null) {
                    healthState = state
                    endTask()
                    return
                }
                val healthStateBackup = healthState!!
                // Only the level is compared. The same level with a newer time replaces the state
                // only if the old one is overdue.
                val isNotSameType = healthStateBackup.healthLevel != state.healthLevel
                SDKConfigService.instance.getTroubleConfig(healthStateBackup.healthLevel, object : TimeoutObserver<SDKConfigService.TroubleConfig?>() {
                    override fun call(troubleConfig: SDKConfigService.TroubleConfig?) {
                        // With no config for the current level, the state is left as it is.
                        if (troubleConfig != null) {
                            //如果和原有状态的健康度等级不一样，更新健康度等级
                            val isOverdue = abs(System.currentTimeMillis() - healthStateBackup.lastCheckTime) > (troubleConfig.retryTimeInterval + troubleConfig.expireTime)
                            logger.d(TAG, "moduleId=$moduleId, isNotSameType=[$isNotSameType], isOverdue=[$isOverdue]")
                            if (isNotSameType || isOverdue) {
                                printLogForAnalysis("moduleId=$moduleId, updateHealthState", TAG)
                                healthState = state
                                postCount.set(0L)
                                requestCount.set(0L)
                            }
                        }
                        endTask()
                    }
                })
            }
        })
    }

    /**
     * Its fields are mutable vars; instances are replaced as a whole in this class.
     */
    data class HealthState(var healthLevel: HealthLevel, var lastCheckTime: Long)
}
