package com.heytap.okhttp.extension.hubble.cloudconfig

import com.heytap.okhttp.extension.util.ProductLogicCache

object HubbleLogicCache {
    private val cache = ProductLogicCache { HubbleConfigLogic() }

    /**
     * 获取指定 productId 的 HubbleConfigLogic
     */
    fun get(productId: String): HubbleConfigLogic = cache.get(productId)
}
