/*
 * Builds a CloudVersionInterceptor from two lambdas: one turns the locally held cloud config
 * product version into request headers, and the other reacts to a reported version only when its
 * product id equals productId. When the ids match, it tells the config controller about the new
 * version and then asks ConfigCenter to check for updates.
 */
package com.platform.usercenter.net

import com.jalrovik.configcenter.ConfigCenter
import com.jalrovik.interceptor.CloudVersionInterceptor
import com.jalrovik.log.Logger2

class CloudInterceptorCtrl {

    /**
     * 云配置产品 ID
     */
    private var productId = "mdp_291"

    private fun logConfigCenter(txt: String) {
        Logger2.debug("ConfigCenter", txt)
    }

    fun createConfigCenter() = CloudVersionInterceptor(
        requestCloudVersionMap@{
            // The map stays empty when there is no cloud config or version pair, or when the
            // pair's first element is null. Otherwise it holds a single entry that maps that first
            // element to the second element as text.
            val headerMap = mutableMapOf<String, String>()
            // 推送配置项版本
            val localVersionInfo =
                ConfigCenter.getInstance().getCloudConfig()?.configCtrl?.productVersion()
            if (localVersionInfo != null) {
                localVersionInfo.first?.run {
                    headerMap[this] = localVersionInfo.second.toString()
                }
            }
            logConfigCenter("push config request header: $headerMap")
            return@requestCloudVersionMap headerMap
        },
        updateCloudVersionMap@{ productVersionId, productVersion ->
            if (productId == productVersionId) {
                // Reached only for a matching product id, and any other id is ignored.
                ConfigCenter.getInstance().getCloudConfig().configCtrl.notifyProductUpdated(productVersion)
                ConfigCenter.getInstance().checkUpdate()
                return@updateCloudVersionMap
            }
        })

}
