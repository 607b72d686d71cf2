/*
 * Wraps every EventListener the delegate factory makes into a MetricsListener, one per call. Each
 * gets the center's HttpStatHelper component and metricsConfig, and both are null when heyCenter
 * is null.
 */
package com.jalrovik.httpext

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.Call
import okhttp3.EventListener

/**
 * MetricsListener工厂类
 * 创建MetricsListener，包装 EventListener.Factory
 */
class MetricsListenerFactory(private val delegate: EventListener.Factory, private val heyCenter: HeyCenter?) :
    EventListener.Factory {
    override fun create(call: Call): EventListener {

        return MetricsListener(
            delegate.create(call),
            heyCenter?.getComponent(HttpStatHelper::class.java),
            heyCenter?.metricsConfig
        )
    }
}
