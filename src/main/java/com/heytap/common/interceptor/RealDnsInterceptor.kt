/*
 * Resolves a DNS request to a list of IP records, choosing between a downstream chain and the
 * injected lookup function. At the root of a RealDnsChain it calls lookup directly. Otherwise it
 * proceeds down the chain and falls back to lookup when the response is unusable. Responses built
 * from lookup get code 101, and accepted chain responses get code 100.
 */
package com.heytap.common.interceptor

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.bean.DnsType
import okhttp3.httpdns.IpInfo

/**
 * 实际的Dns链
 *
 */
class RealDnsInterceptor(val lookup: (String) -> List<IpInfo>,
                         val logger: Logger? = null) : ICommonInterceptor {

    companion object {
        const val TAG = "RealDnsInterceptor"
    }

    /**
     * Rebuilds each lookup result as a TYPE_LOCAL IpInfo under the request's host, copying its IP
     * and addresses.
     */
    private fun buildDefaultResult(request: DnsRequest): DnsResponse {
        logger?.d(TAG, "start use default local dns lookup ${request.dnsIndex.host}")
        return DnsResponse.Builder(request).ipList(lookup(request.dnsIndex.host).map {
            val result = IpInfo(
                    request.dnsIndex.host,
                    DnsType.TYPE_LOCAL.value(),
                    ip = it.ip
            )
            result.inetAddress = it.inetAddress
            result.inetAddressList = it.inetAddressList
            logger?.d(TAG, "use default local dns lookup ${result.host}:$result")
            return@map result
        }).code(101).buildDnsResult()
    }

    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        // 首次加载为取本地的DNS
        if (chain is RealDnsChain && chain.isRoot()) {
            // A root chain has no further step to proceed to, so it always resolves locally.
            return buildDefaultResult(request)
        }
        val response = chain.proceed(request)
        val ipInfos = response.ipInfoList
        //获取到内存/DB/端侧请求/本地ip dns ok
        return if (ipInfos.isNullOrEmpty() || response.isSuccess.not()) {
            // A null or empty list, or a failed response, falls back to local lookup.
            buildDefaultResult(request)
        } else response.newBuilder().code(100).buildDnsResult()
    }
}
