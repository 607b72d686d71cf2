/*
 * Builds a CloudVersionCheckerInterceptor from two callbacks. The first reports the locally held
 * product version as a header map. The second acts only when the reported product id equals
 * productId: it notifies the config control of the new version, then refreshes all configuration.
 */
package com.platform.usercenter.net

import com.platform.usercenter.account.configcenter.UcConfigManager
import com.platform.usercenter.account.net.CloudVersionCheckerInterceptor
import com.jalrovik.log.Logger2

class CloudInterceptorCtrl {

    /**
     * 云配置产品 ID
     */
    private var productId = "mdp_291"

    private fun logConfigCenter(txt: String) {
        Logger2.debug("ConfigCenter", txt)
    }

    fun createConfigCenter() = CloudVersionCheckerInterceptor(
        requestCloudVersionMap@{
            val headerMap = mutableMapOf<String, String>()
            // 推送配置项版本
            val localVersionInfo =
                UcConfigManager.getInstance().cloudConfigCtrlWrapper?.cloudConfigCtrl?.productVersion()
            if (localVersionInfo != null) {
                // The header is added only when the version pair exists and its key is non-null;
                // otherwise an empty map is returned, e.g. a null pair yields {}.
                localVersionInfo.first?.run {
                    headerMap[this] = localVersionInfo.second.toString()
                }
            }
            logConfigCenter("push config request header: $headerMap")
            return@requestCloudVersionMap headerMap
        },
        updateCloudVersionMap@{ productVersionId, productVersion ->
            if (productId == productVersionId) {
                UcConfigManager.getInstance().cloudConfigCtrlWrapper.cloudConfigCtrl.notifyProductUpdated(productVersion)
                UcConfigManager.getInstance().updateAllConfig()
                return@updateCloudVersionMap
            }
        })

}
