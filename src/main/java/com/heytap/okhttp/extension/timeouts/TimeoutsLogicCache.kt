/*
 * Hands out one TimeoutsLogic per product ID, held only by a weak reference, so an instance no
 * longer used elsewhere may be collected and replaced by a fresh one on the next call.
 */
package com.heytap.okhttp.extension.timeouts

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TimeoutsLogicCache {
    private val cache: Lazy<ConcurrentHashMap<String, WeakReference<TimeoutsLogic>>> = lazy {
        ConcurrentHashMap()
    }

    /**
     * 获取指定 productId 的 TimeoutsLogic
     * @param productId 产品 ID，不能为空
     */
    fun getLogic(productId: String): TimeoutsLogic {
        // A blank ID throws IllegalArgumentException before the map is touched.
        require(productId.isNullOrBlank().not()) { "productId can not be blank!" }
        cache.value.also { map ->
            map[productId]?.get().let {
                return it ?: TimeoutsLogic().also {
                    map[productId] = WeakReference(it)
                }
            }
        }
    }
}
