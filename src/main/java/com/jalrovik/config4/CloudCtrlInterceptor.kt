/*
 * Tags each outgoing request with the product versions known locally and applies the version
 * updates the gateway returns. When type is 0, it gathers (module, version) pairs from
 * RemoteGlobalConfigManager.globalControl and from the d and e_3 of each entry's j_2, for every
 * element of ContextManager.c(). It sends them in the TAP-APP-CONF-VER header, then reads the same
 * header from the response. For each returned module starting with "compass_", it passes the
 * parsed version to n on every entry's j_2. Any other type throws.
 */
package com.jalrovik.config4

import com.jalrovik.crash.LogTags as LoggerProvider
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Only type 0 is handled; any other value fails on the first intercepted call, not at
 * construction.
 */
class CloudCtrlInterceptor(val type: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        when (type) {
            0 -> {
                // 获取ProductVersion，添加到http head，并更新
                val productVersionMap = mutableMapOf<String, String>()
                // If c() returns null the map stays empty and the header is still sent, with an
                // empty value.
                ContextManager.c()?.forEach {
                    val configManager = ContextManager.a.a(it).j_2
                    LoggerProvider.logger.b("RemoteConfigManager", "appId=[${configManager.b_3}] ===getProductVersion===")
                    val productEntityList = ArrayList<Pair<String, Int>>()
                    LoggerProvider.logger.b("RemoteGlobalConfigManager", "get globalConfig productInfo...")
                    // The global pair is added again for every element, so it keeps being
                    // overwritten under the same key.
                    RemoteGlobalConfigManager.globalControl?.let { cloudCtrl ->
                        cloudCtrl.config.productVersion()
                    }?.let(productEntityList::add)
                    configManager.d?.let { cloudCtrl ->
                        cloudCtrl.config.productVersion()?.let(productEntityList::add)
                    }
                    configManager.e_3?.let { cloudCtrl ->
                        cloudCtrl.config.productVersion()?.let(productEntityList::add)
                    }

                    // The map is keyed by module, so the last write wins: the order is global,
                    // then d, then e_3, then later elements. For example, global ("a", 1) followed
                    // by e_3 ("a", 3) sends "a:3".
                    productEntityList.forEach { productVersion ->
                        LoggerProvider.logger.b("CloudCtrlUpdateInterceptor", "appId=[$it] productVersion=$productVersion")
                        productVersionMap[productVersion.first] = productVersion.second.toString()
                    }
                }

                // mutableMapOf keeps insertion order, so {x→2, y→5} becomes "x:2,y:5".
                val value = productVersionMap.map { "${it.key}:${it.value}" }
                    .joinToString(",")
                val request = chain.request().newBuilder()
                    .header("TAP-APP-CONF-VER", value)
                    .build()
                val response = chain.proceed(request)
                // With no such response header, nothing is updated and the response passes through
                // unchanged.
                val gatewayUpdateValue = response.header("TAP-APP-CONF-VER", null)
                if (gatewayUpdateValue != null) {
                    LoggerProvider.logger.b("GatewayUpdate", "gateway exists update, result=[$gatewayUpdateValue]")
                    gatewayUpdateValue.split(",").forEach {
                        val split = it.split(":")
                        // Items without ':' are skipped, and any parts after the second are
                        // ignored.
                        if (split.size >= 2) {
                            val module = split.first()
                            // A non-numeric version becomes 0 and is still applied.
                            val productVersionId = split[1].toIntOrNull() ?: 0
                            // update
                            when {
                                module.startsWith("compass_") -> {
                                    // The catch stops an update failure from failing the request,
                                    // but it also ends the remaining elements' updates for that
                                    // module.
                                    try {
                                        ContextManager.c()?.forEach { appId ->
                                            ContextManager.a.a(appId).j_2.n(productVersionId, module)
                                        }
                                    } catch (e: Throwable) {
                                        LoggerProvider.logger.d("CloudCtrlUpdateInterceptor", "Throwable error=[$e]")
                                    }
                                }
                                else -> {
                                    LoggerProvider.logger.n("CloudCtrlUpdateInterceptor", "trackApi for app is null")
                                }
                            }
                        }
                    }
                }
                // The response is returned without its body being read.
                return response
            }
            else -> throw UnsupportedOperationException("library-internal kind")
        }
    }

}
