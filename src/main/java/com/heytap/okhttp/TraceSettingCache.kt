/*
 * Hands out one TraceSettingStore per non-blank product id. The stores are held through weak
 * references in a map, so a store nobody uses can be collected and is rebuilt on the next request.
 */
package com.heytap.okhttp

import com.heytap.common.Logger as AppLogger
import com.heytap.okhttp.trace.TraceSettingStore
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object TraceSettingCache {

    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<TraceSettingStore>>()
    }

    @JvmStatic
    @Synchronized
    fun getStore(logger: AppLogger?, productId: String): TraceSettingStore {
        if (productId.isBlank()) throw IllegalArgumentException("productId can not be blank!")
        // Check-then-put runs under the object lock, so only one store is built per id.
        var store = cache[productId]?.get()
        // A cleared weak reference also reads as null here, so a collected store is replaced, and
        // the new store keeps the logger of this call.
        if (store == null) {
            store = TraceSettingStore(logger)
            cache[productId] = WeakReference(store)
        }
        return store
    }
}
