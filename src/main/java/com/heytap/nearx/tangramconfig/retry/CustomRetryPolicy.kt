/*
 * Retries a failed config check a limited number of times on a single-thread scheduler. attach
 * must run before any retry, because the task and the event recording dereference the context,
 * device info and statistics map it sets. Each new failure tag starts a task every retryTime
 * seconds; a run that finds the network connected spends one attempt, calls checkUpdate(true) and
 * cancels its own schedule. When the attempts are used up, the next failure resets the counter and
 * records a failure event; onRetrySuccess also resets it.
 */
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CustomRetryPolicy (
    private var retryNum: Int = 1,
    private var retryTime: Long = 30)
    : IRetryPolicy {

    private var currTime: String = ""
    private var mContext: Context? = null
    private var mConfigCtrl: TangramConfigCtrl? = null
    private var mDeviceInfo: DeviceInfo? = null
    private var mNetState = false
    private var mScheduleService: ScheduledExecutorService?
    private var mStatisticsData: MutableMap<String, String>? = null
    private var mScheduledFuture: ScheduledFuture<*>? = null
    private val netDownStateErrorMsg = "网络处于关闭状态....重试失败"
    private val netConnectStateErrorMsg = "网络处于连接状态....重试失败"
    /**
     * Attempts left in the current round; it counts down from retryNum.
     */
    private var calculationNum: Int

    /**
     * Non-positive arguments fall back, so CustomRetryPolicy(0, -5) gives one attempt every 30
     * seconds.
     */
    init {
        if (retryNum <= 0) {
            retryNum = 1
        }
        if (retryTime <= 0) {
            retryTime = 30
        }
        calculationNum = retryNum
        mScheduleService = Executors.newScheduledThreadPool(1)
    }

    override fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String, String>) {
        mContext = context
        mConfigCtrl = cloudConfigCtrl
        mDeviceInfo = DeviceInfo(context)
        mStatisticsData = map.toMutableMap()
        // The network type is captured once here and is not refreshed when the event is recorded.
        mStatisticsData!!.put("net_type", DeviceInfo.getNetworkType(context))
        mStatisticsData!!.put("client_version", "unspecified")
    }

    override fun getRetryTime(): Long {
        // Seconds to milliseconds: the default 30 gives 30000.
        return retryTime * 1000
    }

    override fun onCheckUpdateFailed(tag: String) {
        // A repeated tag is ignored, so one failure is not retried twice.
        if (currTime != tag) {
            currTime = tag
            retryCheckUpdate()
        }
    }

    override fun onNetChanged() {
    }

    override fun onRetrySuccess() {
        calculationNum = retryNum
    }

    private fun retryCheckUpdate() {
        if (calculationNum > 0) {
            // Cancelling the previous schedule first keeps only one periodic task active.
            if (mScheduledFuture != null) {
                cancelFuture()
            }
            mScheduledFuture = retry()
        } else {
            // 上报结束
            calculationNum = retryNum
            // The counter is reset before recording, so the next failure starts a fresh round of
            // retryNum attempts.
            recordCustomEvent()
        }
    }

    private fun retry(): ScheduledFuture<*> {
        return mScheduleService!!.scheduleAtFixedRate(Runnable {
            if (mScheduleService!!.isShutdown) return@Runnable
            mNetState = mDeviceInfo!!.isConnectNet()
            if (Thread.currentThread().isInterrupted) {
                mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy exception")
                return@Runnable
            }
            // When offline, the counter is refilled and the task keeps firing each period, because
            // nothing cancels it on this branch.
            if (mNetState && calculationNum > 0) {
                retryExecute()
            } else {
                calculationNum = retryNum
            }
        }, retryTime, retryTime, TimeUnit.SECONDS)
    }

    private fun retryExecute() {
        mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy netState:$mNetState start")
        // With retryNum 2, two failures with different tags each spend one attempt, and a third
        // finds 0 and records the event.
        calculationNum--
        mConfigCtrl?.checkUpdate(true)
        // Cancels the schedule from inside its own run, so one scheduling makes at most one
        // checkUpdate.
        cancelFuture()
    }

    private fun cancelFuture() {
        mScheduledFuture?.let {
            mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy cancel Task")
            // The field is cleared only when cancel reports success.
            if (mScheduledFuture?.cancel(true) == true) {
                mScheduledFuture = null
            }
        }
    }

    private fun recordCustomEvent() {
        // The step is -10 with the connected message if the last scheduled run saw a connection,
        // otherwise -9 with the offline message.
        mConfigCtrl?.recordCustomEvent(
            mContext!!,
            "10010",
            "10013",
            statisticsRetryState(if (mNetState) -10 else -9, "false", if (mNetState) netConnectStateErrorMsg else netDownStateErrorMsg)
        )
    }

    /*
     * Writes the retry result into the statistics data and returns a copy of it
     * */
    private fun statisticsRetryState(step: Int, isSuccess: String, errorMsg: String): Map<String, String> {
        // Writes into the shared map, so these keys stay from one report to the next; time_stamp
        // is in epoch milliseconds.
        mStatisticsData!!["time_stamp"] = System.currentTimeMillis().toString()
        mStatisticsData!!["step"] = step.toString()
        mStatisticsData!!["is_success"] = isSuccess
        mStatisticsData!!["error_message"] = errorMsg
        return mStatisticsData!!.toMap()
    }

}
