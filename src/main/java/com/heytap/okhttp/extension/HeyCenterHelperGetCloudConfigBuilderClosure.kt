/*
 * Adapts the cloud-config StatisticHandler onto HttpStatConfig: each custom event is passed on
 * unchanged to the configured statisticCaller, and is silently dropped when no caller is set.
 */
package com.heytap.okhttp.extension

import android.content.Context

import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

/**
 * Description 将云控的统计事件转发给 HttpStatConfig 中的统计回调
 */

class HeyCenterHelperGetCloudConfigBuilderClosure internal constructor(private val statConfig: HttpStatConfig) : StatisticHandler{

    override fun recordCustomEvent(context: Context, eventType: Int ,categoryId:String, eventId: String, map: Map<String, String>) {
        statConfig.statisticCaller?.recordCustomEvent(context, eventType,categoryId ,eventId, map)
    }
}
