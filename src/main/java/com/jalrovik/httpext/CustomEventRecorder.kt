package com.jalrovik.httpext

import android.content.Context
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.tangramconfig.api.StatisticHandler

class CustomEventRecorder(private val statConfig: HttpStatConfig) : StatisticHandler {

    /**
     * The event is dropped when no statistic caller is set in the stat config.
     */
    override fun recordCustomEvent(context: Context, eventType: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        statConfig.statisticCaller?.recordCustomEvent(context, eventType, categoryId, eventId, map)
    }
}
