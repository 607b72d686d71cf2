/*
 * Holds per-call timing values set by its owner and copies them into a CallStat's HTTP stat lists
 * when fillStats is called.
 */
package com.jalrovik.stats

import com.heytap.nearx.taphttp.statitics.bean.CallStat
import com.jalrovik.stat.TimeStats
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

class StatCollector (
    @JvmField val statHelper: HttpStatHelper
) {
    @JvmField var startTime: Long = 0
    @JvmField var endTime: Long = 0
    @JvmField var tcpTime: Long = 0
    @JvmField var tlsTime: Long = 0
    @JvmField var requestTime: Long = 0
    @JvmField val buffer: TimeStats = TimeStats()

    init {
        val threadId = Thread.currentThread().id
    }

    /**
     * Appends one entry to each list per call, so repeated calls add repeated entries; startTime
     * feeds dnsTimes and endTime feeds responseHeaderTimes.
     */
    fun fillStats(info: CallStat) {
        info.httpStat.apply {
            dnsTimes.add(startTime)
            connectTimes.add(tcpTime)
            tlsTimes.add(tlsTime)
            requestTimes.add(requestTime)
            responseHeaderTimes.add(endTime)
        }
    }
}
