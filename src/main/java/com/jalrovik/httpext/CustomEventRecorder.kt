/*
 * Passes the config library's custom events on to the stat listener by calling onEvent with no
 * event details, and does nothing when no listener is set.
 */
package com.jalrovik.httpext

import android.content.Context
import com.jalrovik.stat.StatConfig
import com.heytap.nearx.tangramconfig.api.StatisticHandler

class CustomEventRecorder(private val statConfig: StatConfig) : StatisticHandler {

    override fun recordCustomEvent(context: Context, eventType: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        statConfig.statListener?.onEvent()
    }
}
