package com.heytap.okhttp.extension.quicconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class QuicConfigLogicCache {

    companion object {

        /**
         * Values are weak, so a logic no longer referenced elsewhere can be collected and a new
         * one built on the next lookup.
         */
        private val cache by lazy { ConcurrentHashMap<String, WeakReference<QuicConfigLogic>>() }

        @Synchronized
        fun getLogic(productId: String): QuicConfigLogic {
            if (productId.isBlank()) {
                throw  IllegalArgumentException("productId can not be blank!")
            }
            // Check and insert run under the lock, so racing callers share one instance for an
            // id.
            return cache[productId]?.get() ?: QuicConfigLogic().also { cache[productId] = WeakReference(it) }
        }
    }
}
