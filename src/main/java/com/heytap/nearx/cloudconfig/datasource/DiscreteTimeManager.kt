package com.heytap.nearx.cloudconfig.datasource

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.basekit.sp.SPUtils
import java.util.Random

/**
 * Spreads the check-update requests of many devices over time. The server sends the spread window
 * in minutes (header "parting-product-minutes"); when random-time requests are on and a window is
 * known, a request is sent at most once per window and after a random delay inside it.
 */
internal class DiscreteTimeManager(private val cloudConfig: CloudConfigCtrl) {

    private val random = Random()

    @Volatile
    private var enabled = false

    private var intervalParamsKey = ""

    private var lastCheckUpdateTimeKey = ""

    /**
     * Remembers whether random-time requests are on and the storage keys of the window and of the
     * last successful check of this product.
     */
    fun initProductTimeParams(enable: Boolean, intervalParamsKey: String, lastCheckUpdateTimeKey: String) {
        this.enabled = enable
        this.intervalParamsKey = intervalParamsKey
        this.lastCheckUpdateTimeKey = lastCheckUpdateTimeKey
        cloudConfig.logger.debug("Delay", "enableRandomTimeRequest=$enable, window=${intervalMinutes()} min")
    }

    /** True when random-time requests are on and the server has sent a window. */
    fun enableRandomTimeRequest(): Boolean = enabled && intervalMinutes() > 0

    /** True when the last successful check is at least one window ago. */
    fun isAllowRequestWithLimit(): Boolean {
        val last = SPUtils.getLong(lastCheckUpdateTimeKey, 0L)
        return System.currentTimeMillis() - last >= intervalMinutes() * MINUTE
    }

    /** A random delay in milliseconds inside the window. */
    fun getDiscreteTime(): Long {
        val window = intervalMinutes() * MINUTE
        return if (window <= 0) 0L else (random.nextDouble() * window).toLong()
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
