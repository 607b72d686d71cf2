/*
 * Bridges this HTTP layer to the optional weak-network detection library. The library's presence
 * is probed once, and every later call only reaches it when the probe succeeded.
 * registerTrackProxy installs a WeakNetDetectTrack that forwards report maps to a TrackAdapter.
 * sendDetectResult packs per-call metrics into HttpCallData for HttpCall.setHttpCallScore, but
 * only after the helper reports it is initialised. Library errors are logged rather than thrown to
 * callers.
 */
package com.heytap.okhttp.extension.weaknetdetect

import com.heytap.common.Logger as AppLogger
import com.jalrovik.track.TrackAdapter
import com.heytap.weaknetdetect.WeakNetDetectHelper
import com.heytap.weaknetdetect.WeakNetDetectTrack
import com.heytap.weaknetdetect.httpCall.HttpCall
import com.heytap.weaknetdetect.httpCall.HttpCallData

object WeakNetSendUtil {
    /**
     * The tag holds the id of whichever thread first initialises this object.
     */
    private val logTag: String = WeakNetSendUtil::class.java.simpleName + " " + Thread.currentThread().id

    /**
     * Reading WeakNetDetectHelper.isInit throws, for example a class-loading error, when the
     * library is absent. The outcome is cached for the life of the process.
     */
    private val supportDetect by lazy {
        try {
            WeakNetDetectHelper.isInit
            true
        } catch (ex: Throwable) {
            false
        }
    }

    /**
     * Library presence alone gives false until WeakNetDetectHelper.isInit is true.
     */
    fun isEnableDetect(logger: AppLogger): Boolean {
        logger.debug(logTag, "isEnableDetect, isSupportDetect:${isSupportDetect()}")
        return if (isSupportDetect()) {
            val result: Boolean = WeakNetDetectHelper.isInit
            logger.debug(logTag, "isEnableDetect, isInit:$result")
            result
        } else false
    }

    fun isSupportDetect(): Boolean {
        return supportDetect
    }

    fun registerTrackProxy(trackAdapter: TrackAdapter, logger: AppLogger) {
        logger.debug(logTag, "register weakNetDetect Track proxy, isSupportDetect:${isSupportDetect()}")
        if (isSupportDetect()) {
            try {
                // Each call replaces the previous infoReport, so the most recently constructed
                // WeakNetDetect's adapter receives all reports.
                WeakNetDetectHelper.infoReport = object : WeakNetDetectTrack() {
                    override fun sendMessage(data: MutableMap<String, Any>) {
                        trackAdapter.sendMessage(data)
                    }
                }
                logger.debug(logTag, "register weakNetDetect Track proxy success")
            } catch (ex: Throwable) {
                logger.error(logTag, "register weakNetDetect Track proxy exception: ${ex.message}")
            }
        }
    }

    fun sendDetectResult(
        callSuccess: Boolean,
        dnsSuccess: Boolean,
        connectSuccess: Boolean,
        connectFailReason: String,
        connectCostTime: Long,
        lossRate: Double,
        rtt: Int,
        logger: AppLogger
    ) {
        logger.debug(logTag, "start send")
        if (isEnableDetect(logger)) {
            try {
                // The arguments map positionally onto HttpCallData's constructor, so their order
                // must match it.
                val httpCallData = HttpCallData(callSuccess, dnsSuccess, connectSuccess, connectFailReason, connectCostTime, lossRate, rtt)
                HttpCall.setHttpCallScore(httpCallData)
                logger.debug(logTag, "send end, callSuccess: $callSuccess, dnsSuccess: $dnsSuccess, connectSuccess: $connectSuccess,connectFailReason: $connectFailReason, connectCostTime: $connectCostTime, lossRate: $lossRate, rtt: $rtt")
            } catch (ex: Throwable) {
                logger.error(logTag, "send exception: ${ex.message}")
            }
        }
    }
}
