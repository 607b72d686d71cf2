/*
 * Supplies a network-corrected wall-clock time to callers through a serial task queue. The first
 * successful query to an NTP pool server is cached together with the elapsed-realtime reading
 * taken when it arrived, and later calls extrapolate from that pair without using the network.
 * Until a value is cached, calls fall back to the device clock when there is no network, the CTA
 * check fails, a query ran within two minutes or is still running, or no answer comes within six
 * seconds.
 */
package com.heytap.nearx.track.internal.common.ntp

import android.os.SystemClock
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.executeIO
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.isCtaOpen
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.utils.NetworkUtil
import java.net.InetAddress
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

object NtpHelper {
    /**
     * Pairs an NTP time with the elapsedRealtime at which it was stored, so the time passed since
     * then can be added later.
     */
    data class NtpTimeResult(val requestNtpTime: Long, val elapsedRealtimeWhenNtpGet: Long)

    private const val NTP_SERVER_ADDRESS = "pool.ntp.org"

    private const val SOCKET_TIME_OUT = 5000L

    /**
     * 访问ntp最长等待时间
     */
    private const val WAIT_TIME_OUT = 6000L

    private const val TAG = "NtpHelper"

    private val ntpTimeQueue = QueueTask()

    /**
     * 间隔请求ntp时间
     * 2分钟
     */
    private const val REQUEST_NTP_TIME_INTERVAL =  2 * 60 * 1000

    private var lastRequestNtpTime = 0L

    private var ntpTime: NtpTimeResult? = null

    private var hasNtpTimeTaskRunning = false

    private val context = GlobalConfigHelper.getApplication()
    /**
     * 获得ntp时间
     */
    private fun getNtpNetTime(): Long? {
        var time: Long? = null
        val timeClient = NTPUDPClient()
        try {
            timeClient.setDefaultTimeout(SOCKET_TIME_OUT.toInt())
            val inetAddress = InetAddress.getByName(NTP_SERVER_ADDRESS)
            val timeInfo = timeClient.getTime(inetAddress)
            time = timeInfo.message.transmitTimeStamp?.time
            logger.d(TAG, "getNtpNetTime success! time=[$time]")
        } catch (e: Exception) {
            logger.e(TAG, "getNtpNetTime error=[${e.getStackMsg()}]")
            return null
        } finally {
            timeClient.close()
        }
        return time
    }

    /**
     * Elapsed realtime is monotonic, so changes to the device clock do not shift the result. For
     * example, NTP 1,000,000 stored at elapsed 5,000 and read at elapsed 8,000 gives 1,003,000.
     */
    private fun getNetTimeByCache(ntpTime: NtpTimeResult): Long {
        val diff = SystemClock.elapsedRealtime() - ntpTime.elapsedRealtimeWhenNtpGet
        return ntpTime.requestNtpTime + diff
    }

    fun getTimeAsync(callback: (Long) -> Unit) {
        ntpTimeQueue.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                /*二次获取缓存打开子线程直接读取缓存，不需要阻塞等待*/
                ntpTime?.let {
                    callback.invoke(getNetTimeByCache(it))
                } ?: kotlin.run{
                    if (!NetworkUtil.isNetworkConnected(context) || !isCtaOpen()) {
                        logger.d(TAG, "error=[No network connected!] ,cta is [${isCtaOpen()}]")
                        callback.invoke(System.currentTimeMillis())
                    } else {
                        // Both sides use elapsedRealtime. Because lastRequestNtpTime starts at 0,
                        // even the first request is refused while the device has been up less than
                        // two minutes.
                        if ((SystemClock.elapsedRealtime() - lastRequestNtpTime) < REQUEST_NTP_TIME_INTERVAL
                                || hasNtpTimeTaskRunning) {
                            logger.d(TAG, "not allow request, 2 minutes interval or already has a ntpTask running[$hasNtpTimeTaskRunning]")
                            callback.invoke(System.currentTimeMillis())
                        } else {
                            lastRequestNtpTime = SystemClock.elapsedRealtime()
                            hasNtpTimeTaskRunning = true
                            val task: FutureTask<Long?> = FutureTask(
                                    Callable {
                                        getNtpNetTime().also {
                                            // The flag is cleared on the IO thread when the query
                                            // ends, even if the wait below has already timed out.
                                            hasNtpTimeTaskRunning = false
                                        }
                                    })
                            executeIO(task)
                            var time: Long? = null
                            try {
                                // Blocks the queue thread for up to six seconds. A timeout or
                                // failure leaves time null, and the device clock is returned.
                                time = task.get(WAIT_TIME_OUT, TimeUnit.MILLISECONDS)
                            } catch (e: Exception) {
                                logger.e(TAG, "future task get exception: error=[${e.javaClass.name}]")
                            }
                            // Only a non-null result is cached, so later calls take the cached
                            // branch at the top.
                            callback.invoke(time?.also { ntpTime = NtpTimeResult(it, SystemClock.elapsedRealtime()) }
                                    ?: System.currentTimeMillis())
                        }
                    }
                }
                endTask()
            }
        })
    }
}
