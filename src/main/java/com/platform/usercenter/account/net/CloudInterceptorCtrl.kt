/*
 * Builds the interceptor that sends the local cloud-config version with each request and reacts
 * when the server reports a newer one. The header map comes from UcConfigManager's product
 * version. The action acts only for mProductId: it first tells the config control the new version
 * and then refreshes all configs.
 */
package com.platform.usercenter.account.net

import com.jalrovik.log.Logger2
import com.platform.usercenter.account.configcenter.UcConfigManager

class CloudInterceptorCtrl {
    private var mProductId = "mdp_2070"
    private fun out(any: String) {
        Logger2.d("ConfigCenter", any)
    }

    fun interceptorCtrl(): CloudVersionCheckerInterceptor {
        /**
         *  在请求头中添加云控配置的版本
         */
        val versionChecker = fun (): Map<String, String> {
            val tempMap = mutableMapOf<String, String>()
            val productVersion =
                UcConfigManager.getInstance().cloudConfigCtrlWrapper?.cloudConfigCtrl?.productVersion()
            // With no wrapper, no control or a null key, the map stays empty, and the interceptor
            // then sends an empty header value.
            productVersion?.let {
                it.first?.let { it1 -> tempMap[it1] = productVersion.second.toString() }
            }
            out("push config request header: $tempMap")
            return tempMap
        }
        /**
         * 接口返回的型号配置版本高于本地时执行操作：通知更新并刷新全部配置
         * proudctId = mdp_xxx
         * version = 1、2、3、...n
         */
        val action = fun (productId: String, version: Int) {
            if (productId == mProductId) {
                UcConfigManager.getInstance().cloudConfigCtrlWrapper.cloudConfigCtrl.notifyProductUpdated(
                    version
                )
                UcConfigManager.getInstance().updateAllConfig()
            }
        }
        return CloudVersionCheckerInterceptor(versionChecker, action)
    }
}
