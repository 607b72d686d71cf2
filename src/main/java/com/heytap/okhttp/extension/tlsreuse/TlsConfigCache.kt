/*
 * Maps each productId to a weakly held TlsConfigLogic, so callers share one instance while it is
 * still reachable and get a new one after it is collected.
 */
package com.heytap.okhttp.extension.tlsreuse

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object TlsConfigCache {
    private val cache = lazy {
        ConcurrentHashMap<String, WeakReference<TlsConfigLogic>>()
    }

    /**
     * 按 productId 获取缓存的 TlsConfigLogic，不存在或已被回收时新建.
     */
    fun getOrCreate(productId: String): TlsConfigLogic {
        // Blank ids, whether empty or whitespace only, are rejected before the map is touched.
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        val ref = cache.value[productId]?.get()
        return ref ?: TlsConfigLogic().also {
            cache.value[productId] = WeakReference(it)
        }
    }

}
