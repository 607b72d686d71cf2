package com.heytap.nearx.tangramconfig.api

import android.content.Context

/**
 * Receives the SDK's statistics events (download results, retries) for the app to upload.
 */
interface StatisticHandler {

    fun recordCustomEvent(
        context: Context, eventType: Int, categoryId: String, eventId: String,
        map: Map<String, String>
    )
}
