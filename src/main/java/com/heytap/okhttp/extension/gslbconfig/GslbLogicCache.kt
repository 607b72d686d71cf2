package com.heytap.okhttp.extension.gslbconfig

import com.heytap.okhttp.extension.util.ProductLogicCache

object GslbLogicCache {
    private val cache = ProductLogicCache { GslbLogic() }

    /**
     * 获取指定 productId 的 GslbLogic
     */
    fun get(productId: String): GslbLogic = cache.get(productId)
}
