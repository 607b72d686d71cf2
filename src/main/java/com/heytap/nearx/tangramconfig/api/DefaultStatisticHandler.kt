package com.heytap.nearx.tangramconfig.api

import android.content.Context
import com.heytap.common.Logger as AppLogger

/**
 * The statistic handler used when the app registers none: the SDK's events (download results,
 * retries) are written to the instance's log instead of being uploaded.
 */
class DefaultStatisticHandler(
    private val context: Context,
    private val logger: AppLogger
) : StatisticHandler {

    override fun recordCustomEvent(
        context: Context, eventType: Int, categoryId: String, eventId: String,
        map: Map<String, String>
    ) {
        logger.debug(
            TAG,
            "[${this.context.packageName}] eventType=$eventType, category=$categoryId, event=$eventId, params=$map"
        )
    }

    companion object {
        private const val TAG = "Statistics"
    }
}
