/*
 * Estimates the download rate of a finished request from the device-wide received-byte counter and
 * logs network details when the rate falls under a threshold. A measurement is made only while
 * detecting is true. Every end call then clears the counters and stores the start time it was
 * given.
 */
package com.jalrovik.weaknet

import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import com.heytap.common.Logger as AppLogger

/**
 *
 * @Description 弱网检测
 */
class WeakNetDetector(private val logger: AppLogger) {

    private val TAG = "WeakNetLog"
    /**
     * The threshold is in the units bandWidth uses below: bits per millisecond scaled to per
     * second and divided by 1024 twice.
     */
    private val BANDWIDTH_UPPER_LIMIT_THRESHOLD = 0.2f
    private val WIFI_CODE = "WIFI"
    private var startTimeMillis: Long = 0
    private var lastTimestamp: Long = 0
    private var startRxBytes: Long = 0
    private var rxBytesTotal: Long = 0


    @Volatile
    private var detecting = false

    private var weakNetFlag = false

    fun endBandwidthDetect(mainResCostTime: Long, startTimeMillis: Long, networkType: String, isp: String, protocol: String) {
        if (detecting) {
            val callEndTotalRxBytes = TrafficStats.getTotalRxBytes()
            logger.log(TAG, "WeakNetDetectManager:endBandwidthDetect callEndTotalRxBytes = $callEndTotalRxBytes")
            // The byte difference is counted against startRxBytes. If the counter reports a
            // negative value, the difference goes negative and also falls under the threshold.
            val rxBytes = callEndTotalRxBytes - startRxBytes

            // For example, 262144 bytes over 2000 ms gives 2097152 bits, times 1000 divided by
            // 2000 is 1048576, and divided by 1024 twice is 1.0, which is above 0.2. A zero cost
            // time yields Infinity or NaN, and neither compares below 0.2.
            val bandWidth = (rxBytes * 8).toFloat() * 1000 / mainResCostTime / 1024 / 1024
            logger.log(TAG, "WeakNetDetectManager:endBandwidthDetect bandWidth = $bandWidth")
            if (bandWidth < BANDWIDTH_UPPER_LIMIT_THRESHOLD) {
                val sendData = getSignalValue(networkType)
                logger.log(
                    TAG,
                    "WeakNetDetectManager:pushData networkType = $networkType;" + " isp = $isp;" + " signalValue = $sendData；" + "protocol = $protocol"
                )
            }
        }
        // This reset runs whether or not a measurement was taken.
        detecting = false
        lastTimestamp = 0L
        // The parameter shadows the field, so this is used to store it.
        this.startTimeMillis = startTimeMillis
        rxBytesTotal = 0L
        startRxBytes = 0L
    }

    companion object {
        @Volatile
        @JvmField
        var instance: WeakNetDetector? = null
    }

    /**
     * Returns 1 for the WIFI type and -2 for any other type.
     */
    fun getSignalValue(networkType: String): Int {
        // No system service is held here, so each cast fails and the default value is kept.
        val service: Any? = null
        val signalValue: Int
        if (WIFI_CODE == networkType) {
            signalValue = 1
            try {
                service as WifiManager
            } catch (e: Exception) {
            }
        } else {
            signalValue = -2
            try {
                service as TelephonyManager
            } catch (e: Exception) {
            }
        }
        return signalValue
    }
}
