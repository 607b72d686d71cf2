/*
 * Resolves a host through the rest of the interceptor chain, or through the supplied lookup
 * function when the chain is at its end or returns an unusable result; lookup picks the path and
 * lookupLocal builds the fallback answer.
 */
package com.jalrovik.dns2

import com.jalrovik.dnsmodel.InterceptorResult
import com.jalrovik.dnsmodel.RequestContext
import com.heytap.common.Logger as AppLogger
import com.heytap.common.bean.DnsType
import okhttp3.httpdns.IpInfo
import java.net.UnknownHostException

/**
 * real final interceptor, if all others failed, call local default resolver
 */
internal open class LocalDnsResolver(
    private val lookup: (String) -> List<IpInfo>,
    private val logger: AppLogger?
) : Interceptor {

    /**
     * Builds the result from the injected lookup, with error code 101 rather than the 100 that
     * lookup accepts from the chain.
     */
    private fun lookupLocal(originRequest: RequestContext): InterceptorResult {
        logger?.log(TAG, "start use default local dns lookup " + originRequest.dnsIndex.host)
        val domainUnit = originRequest.dnsIndex
        val domain = domainUnit.host
        val list = lookup.invoke(domain).map {
            // Each address becomes a fresh IpInfo marked as local, with both address fields copied
            // over.
            IpInfo(domain, DnsType.TYPE_LOCAL.value(), ip = it.ip).also { info ->
                info.inetAddress = it.inetAddress
                info.inetAddressList = it.inetAddressList
                logger?.log(TAG, "use default local dns lookup ${info.host}:$info")
            }
        }.toMutableList()
        return InterceptorResult(originRequest, null, null, list, 101, "", null, 1)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(chain: Chain): InterceptorResult {
        // With no interceptor after this one, there is nothing to proceed to.
        return if (chain.index == chain.interceptors.size) {
            lookupLocal(chain.request)
        } else {
            val interceptorResult: InterceptorResult =
                chain.proceed(chain.request)
            // All three checks must pass to keep the chain's answer; any one failing falls back to
            // the local lookup.
            if (interceptorResult.ipList.isNullOrEmpty()
                || interceptorResult.errorCode != 100
                || interceptorResult.upstreamResult == null
            ) {
                lookupLocal(chain.request)
            } else {
                val result =
                    interceptorResult.newBuilder().setErrorCode(100)

                result.build()
            }
        }
    }

    companion object {
        private const val TAG = "RealDnsInterceptor"
    }
}
