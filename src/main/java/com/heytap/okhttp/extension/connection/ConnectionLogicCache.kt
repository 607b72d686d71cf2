package com.heytap.okhttp.extension.connection

import com.heytap.okhttp.extension.util.ProductLogicCache

object ConnectionLogicCache {
    private val cache = ProductLogicCache { ConnectionConfigLogic() }

    /**
     * 获取指定 productId 的 ConnectionConfigLogic
     */
    fun get(productId: String): ConnectionConfigLogic = cache.get(productId)
}
