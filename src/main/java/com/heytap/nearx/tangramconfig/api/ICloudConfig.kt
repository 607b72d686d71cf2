package com.heytap.nearx.tangramconfig.api

import android.content.Context

/**
 * What the SDK's own parts (data sources, adapters, area hosts, retry policies) use of a
 * cloud-config instance: its components, exception and statistics sinks.
 */
interface ICloudConfig {

    /** The component registered for [clazz], or null. */
    fun <T> getComponent(clazz: Class<T>): T?

    fun <T> regComponent(clazz: Class<T>, component: T)

    /** A config item of [configType] (1 db, 2 file, 3 plugin) was checked at [productVersion]. */
    fun onConfigItemChecked(configType: Int, configId: String, productVersion: Int)

    fun onUnexpectedException(msg: String, throwable: Throwable)

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)
}
