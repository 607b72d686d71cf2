package com.heytap.okhttp.extension.retry

import com.heytap.okhttp.extension.util.ProductLogicCache

object RetryLogicCache {
    private val cache = ProductLogicCache { RetryLogic() }

    /**
     * 获取指定 productId 的 RetryLogic
     */
    fun get(productId: String): RetryLogic = cache.get(productId)
}
