/*
 * Builds lazily-resolved package metadata and a single-thread executor, but reportEvent only
 * forwards the event name and its pairs to the optional logger, and does nothing when the logger
 * is null.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.cloudconfig.api.StatisticHandler as StatCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StatHandler(val context: Context, val config: StatCallback?, val logger: AppLogger?) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val packageName by lazy {
        context.packageName
    }

    /**
     * Falls back to 0L when the package manager is null, the lookup returns null, or it throws.
     */
    private val versionCode by lazy {
        try {
            val info =
                context.packageManager?.getPackageInfo(context.packageName, 0)

            info?.longVersionCode ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    fun reportEvent(event: String, vararg value: Pair<String, String>) {

        // toMap keeps the last value for a repeated key.
        logger?.log(
            "IPv6 StatHandler", "event $event,value ${value.toMap()}"
        )
    }
}
