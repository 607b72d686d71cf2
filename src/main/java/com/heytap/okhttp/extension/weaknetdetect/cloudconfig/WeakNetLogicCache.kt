package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one WeakNetLogic per productId, keyed weakly, so an instance can be collected once no
 * caller references it.
 */
internal object WeakNetLogicCache {
    private val cache by lazy { ConcurrentHashMap<String, WeakReference<WeakNetLogic>>() }

    fun getLogic(productId : String) : WeakNetLogic {
        if (productId.isNullOrBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        } else {
            // Check-then-put runs under a lock, so concurrent first calls for the same id
            // share one instance.
            synchronized(this) {
                var wl = cache[productId]?.get()
                if (null == wl) {
                    wl = WeakNetLogic()
                    cache[productId] = WeakReference(wl)
                }
                return wl;
            }
        }
    }
}
