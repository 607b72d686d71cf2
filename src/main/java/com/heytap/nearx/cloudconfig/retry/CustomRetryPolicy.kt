/*
 * Retries failed config pulls on a one-thread scheduler, allowing up to retryNum retries before a
 * failure event is recorded. onCheckUpdateFailed ignores a repeated tag and passes new failures to
 * retryCheckUpdate, which replaces any pending task with a fixed-rate one. On each tick, if the
 * device is connected and calculationNum is positive, the task calls checkUpdate(true), decrements
 * the count and cancels itself. onRetrySuccess restores the full count, and attach must come first
 * because the task and the event code dereference its fields with !!.
 */
package com.heytap.nearx.cloudconfig.retry

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * retryTime is in seconds; init replaces non-positive arguments with 1 retry and 30 s.
 */
class CustomRetryPolicy(private var retryNum: Int = 1, private var retryTime: Long = 30) : IRetryPolicy {
    private var mContext: Context? = null
    /**
     * Copy of the request heads with net_type and client_version added; each failure event
     * overwrites four more keys in it.
     */
    private var mStatisticsData: MutableMap<String, String>? = null
    private var mConfigCtrl: CloudConfigCtrl? = null
    private var mScheduledFuture: ScheduledFuture<*>? = null
    private var mDeviceInfo: DeviceInfo? = null
    private var mNetState = false
    /**
     * Tag of the last failure handled, so the same tag reported twice schedules only one retry.
     */
    private var currTime: String = ""
    private val netDownStateErrorMsg = "网络处于关闭状态....重试失败"
    private val netConnectStateErrorMsg = "网络处于连接状态....重试失败"

    init {
        if (retryNum <= 0) {
            retryNum = 1
        }
        if (retryTime <= 0L) {
            retryTime = 30L
        }
    }

    override fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        mContext = context
        mConfigCtrl = cloudConfigCtrl
        mDeviceInfo = DeviceInfo(context)
        mStatisticsData = map.toMutableMap()
        mStatisticsData!!["net_type"] = DeviceInfo.getNetworkType(context)
        mStatisticsData!!["client_version"] = "2.4.3.5"
    }

    override fun onCheckUpdateFailed(tag: String) {
        if (currTime != tag) {
            currTime = tag
            retryCheckUpdate()
        }
    }

    /**
     * Retries left in this round; it is declared after init, so it takes the corrected retryNum.
     */
    private var calculationNum: Int = retryNum
    /**
     * Converts seconds to milliseconds, for example 30 to 30000.
     */
    override fun getRetryTime() = retryTime * 1000

    override fun onRetrySuccess() {
        calculationNum = retryNum
    }

    override fun onNetChanged() {
    }

    private var mScheduleService: ScheduledExecutorService? = Executors.newScheduledThreadPool(1)
    /**
     * First tick after retryTime seconds, then every retryTime seconds until cancelled; with 30,
     * ticks come at 30 s, 60 s and so on.
     */
    private fun retry(): ScheduledFuture<*> {
        return mScheduleService!!.scheduleAtFixedRate(object : Runnable {

            override fun run() {
                if (mScheduleService!!.isShutdown) {
                    return
                }
                mNetState = mDeviceInfo!!.isConnectNet()
                if (Thread.currentThread().isInterrupted) {
                    mConfigCtrl?.logger?.log(TAG, "custom retry policy exception")
                    return
                }
                // When offline, the count is reset to retryNum and the task keeps ticking.
                if (mNetState && calculationNum > 0) {
                    retryExecute()
                } else {
                    calculationNum = retryNum
                }
            }

        }, retryTime, retryTime, TimeUnit.SECONDS)
    }

    /**
     * With retryNum 2: failures A and B each schedule a retry that lowers the count to 1 and then
     * 0, and failure C resets it to 2 and records the event.
     */
    private fun retryCheckUpdate() {
        if (calculationNum > 0) {
            if (mScheduledFuture != null) {
                cancelFuture()
            }
            mScheduledFuture = retry()
        } else {
            calculationNum = retryNum
            recordCustomEvent()
        }
    }

    /**
     * Cancelling right after the checkUpdate call means one scheduled task makes one attempt.
     */
    private fun retryExecute() {
        mConfigCtrl?.logger?.log(TAG, "custom retry policy netState:$mNetState start")
        mConfigCtrl?.checkUpdate(true)
        calculationNum -= 1
        cancelFuture()
    }

    /**
     * Values are written into the shared map, so they carry over to later events; a read-only copy
     * is returned.
     */
    private fun statisticsRetryState(step: Int, isSuccess: String, errorMsg: String): Map<String, String> {
        mStatisticsData!!["time_stamp"] = System.currentTimeMillis().toString()
        mStatisticsData!!["step"] = step.toString()
        mStatisticsData!!["is_success"] = isSuccess
        mStatisticsData!!["error_message"] = errorMsg
        return mStatisticsData!!.toMap()
    }

    /**
     * The reference is cleared only if cancel succeeds, so a task that is already done stays
     * referenced.
     */
    private fun cancelFuture() {
        if (null != mScheduledFuture) {
            mConfigCtrl?.logger?.log(TAG, "custom retry policy cancel Task")
            val cancel = mScheduledFuture?.cancel(true)
            if (cancel == true) {
                mScheduledFuture = null
            }
        }
    }

    /**
     * Step is -10 with the error message for "connected" if the last tick saw a connection, and -9
     * with the message for "off" otherwise.
     */
    private fun recordCustomEvent() {
        mConfigCtrl?.recordCustomEvent(
                mContext!!, "10010", "10013", statisticsRetryState(
                if (mNetState) -10 else -9, false.toString(),
                if (mNetState) netConnectStateErrorMsg else netDownStateErrorMsg
        )
        )
    }

    companion object {
        private const val TAG = "CustomPolicyTAG"
    }

}
