package com.heytap.okhttp.extension.util

import com.heytap.common.bean.TimeStat
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import okhttp3.Call
import java.util.WeakHashMap

/**
 * Per-call values kept beside the [Call] for as long as the call is referenced.
 */
object CallExtFunc {

    private val timeStats = WeakHashMap<Call, TimeStat>()
    private val callStats = WeakHashMap<Call, CallStat>()

    /** The phase timings of this call, created empty on first use. */
    @JvmStatic
    fun Call.getTimeStat(): TimeStat {
        synchronized(timeStats) {
            return timeStats.getOrPut(this) { TimeStat() }
        }
    }

    /** The statistics record of this call, or null before one is set. */
    @JvmStatic
    fun getCallStat(call: Call): CallStat? {
        synchronized(callStats) {
            return callStats[call]
        }
    }

    @JvmStatic
    fun setCallStat(call: Call, callStat: CallStat?) {
        synchronized(callStats) {
            if (callStat == null) callStats.remove(call) else callStats[call] = callStat
        }
    }
}
