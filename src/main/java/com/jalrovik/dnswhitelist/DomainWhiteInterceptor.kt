/*
 * Tags each DNS lookup request with extras that record whether its host must use local resolution
 * or how it fared in the domain white list, then always passes the same request on down the chain.
 */
package com.jalrovik.dnswhitelist

import com.jalrovik.dns2.Chain
import com.jalrovik.dns2.Interceptor
import com.heytap.common.Logger as AppLogger
import com.jalrovik.dnsmodel.InterceptorResult
import com.jalrovik.util.StringUtils2 as StringHelper
import com.heytap.httpdns.whilteList.DomainWhiteLogic

/**
 * 白名单拦截器
 *
 */
class DomainWhiteInterceptor(val whiteList: DomainWhiteLogic, val logger: AppLogger?) : Interceptor {
    override fun lookup(chain: Chain): InterceptorResult {
        val request = chain.request
        val host = request.dnsIndex.host
        // 检查是否满足强制使用本地解析条件
        val forceLocal = whiteList.deviceResource.prefs.getBoolean("gslb_force_local_dns_$host", false)
        val extras = request.extras
        if (forceLocal) {
            extras["CODE_FORCE_LOCAL"] = true
            logger?.d("DomainWhiteInterceptor", "force local dns :$host")
            // A forced-local host returns here, so the white list is never consulted for it.
            return chain.proceed(request)
        }
        val inWhiteList = whiteList.isHostWhite(host)
        extras["CODE_HOST_NOT_IN_WHITE_LIST"] = inWhiteList
        if (!inWhiteList) {
            logger?.d("DomainWhiteInterceptor", StringHelper.concat(":", host, " not in white list"))
        }
        return chain.proceed(request)
    }
}
