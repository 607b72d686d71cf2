package com.heytap.nearx.tangramconfig

import java.util.concurrent.ConcurrentHashMap

/**
 * The components of one cloud-config instance (http client, area host, retry policy, network
 * callback, statistic and exception handlers), one per interface; a later registration replaces
 * the earlier one.
 */
internal class NearXServiceManager {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?

    fun <T> registerService(clazz: Class<T>, component: T) {
        if (component == null) {
            services.remove(clazz)
        } else {
            services[clazz] = component as Any
        }
    }
}
