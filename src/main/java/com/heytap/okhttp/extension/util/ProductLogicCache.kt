package com.heytap.okhttp.extension.util

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 productId 缓存的云控逻辑；值为弱引用，无人持有时可被回收，下次获取时重新创建
 */
class ProductLogicCache<T : Any>(private val create: () -> T) {

    private val cache by lazy { ConcurrentHashMap<String, WeakReference<T>>() }

    /**
     * @param productId 产品 ID，不能为空
     */
    @Synchronized
    fun get(productId: String): T {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        return cache[productId]?.get() ?: create().also {
            cache[productId] = WeakReference(it)
        }
    }
}
