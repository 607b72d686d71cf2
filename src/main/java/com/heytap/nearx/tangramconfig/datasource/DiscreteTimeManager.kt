package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.util.SPUtils
import java.util.Random

/**
 * Spreads the check-update requests of many devices over time. The server sends the spread window
 * in minutes (header "parting-product-minutes"); when random-time requests are on and a window is
 * known, a request is sent at most once per window and after a random delay inside it.
 */
internal class DiscreteTimeManager(private val cloudConfig: TangramConfigCtrl) {

    private val random = Random()

    @Volatile
    private var enabled = false

    private var intervalParamsKey = ""

    private var lastCheckUpdateTimeKey = ""

    /**
     * Remembers whether random-time requests are on and the storage keys of the window and of the
     * last successful check of this product.
     */
    fun initProductTimeParams(enable: Boolean, intervalParamsKey: String, lastCheckUpdateTimeKey: String) =
        initProductTimeParams(enable, intervalParamsKey, lastCheckUpdateTimeKey, "")

    /**
     * As above; [defaultIntervalParams] (window in minutes) is stored as the window while the
     * server has not sent one yet.
     */
    fun initProductTimeParams(
        enable: Boolean,
        intervalParamsKey: String,
        lastCheckUpdateTimeKey: String,
        defaultIntervalParams: String
    ) {
        this.enabled = enable
        this.intervalParamsKey = intervalParamsKey
        this.lastCheckUpdateTimeKey = lastCheckUpdateTimeKey
        if (defaultIntervalParams.isNotBlank() && SPUtils.getLong(intervalParamsKey, 0L) <= 0L) {
            updateIntervalTimeParamsWithSP(intervalParamsKey, defaultIntervalParams)
        }
        cloudConfig.logger.debug("Delay", "enableRandomTimeRequest=$enable, window=${intervalMinutes()} min")
    }

    /** True when random-time requests are on and the server has sent a window. */
    fun enableRandomTimeRequest(): Boolean = enabled && intervalMinutes() > 0

    /** True when the last successful check is at least one window ago. */
    fun isAllowRequestWithLimit(): Boolean {
        val last = SPUtils.getLong(lastCheckUpdateTimeKey, 0L)
        return System.currentTimeMillis() - last >= intervalMinutes() * MINUTE
    }

    /** Delay picked for the current round; -1 while none is picked. */
    @Volatile
    private var discreteTime = -1L

    /**
     * A random delay in milliseconds inside the window; it stays the same for the current round
     * until [clearDiscreteTimes].
     */
    fun getDiscreteTime(): Long {
        if (discreteTime < 0) {
            val window = intervalMinutes() * MINUTE
            discreteTime = if (window <= 0) 0L else (random.nextDouble() * window).toLong()
        }
        return discreteTime
    }

    /** Forgets the delay of the finished round, so the next round picks a new one. */
    fun clearDiscreteTimes() {
        discreteTime = -1L
    }

    /** Stores the window sent by the server; a missing or non-numeric value clears it. */
    fun updateIntervalTimeParamsWithSP(key: String, headerValue: String) {
        val minutes = headerValue.trim().toLongOrNull()?.coerceAtLeast(0L) ?: 0L
        SPUtils.putLong(key, minutes)
    }

    fun updateLastCheckUpdateTimeWithSP(key: String, time: Long) {
        SPUtils.putLong(key, time)
    }

    private fun intervalMinutes(): Long = SPUtils.getLong(intervalParamsKey, 0L)

    companion object {
        private const val MINUTE = 60 * 1000L
    }
}
