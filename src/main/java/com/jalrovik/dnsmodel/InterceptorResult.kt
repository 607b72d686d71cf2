package com.jalrovik.dnsmodel

import okhttp3.httpdns.IpInfo

/**
 * The answer of a DNS interceptor: the addresses found for [request] with code and message
 * (100 success from HTTP DNS, 101 local lookup, 120 nothing usable), the result it was derived
 * from, the address selector applied, and the error when the lookup failed.
 */
class InterceptorResult @JvmOverloads constructor(
    val request: RequestContext,
    val upstreamResult: InterceptorResult? = null,
    val selector: Any? = null,
    val ipList: MutableList<IpInfo>? = null,
    val errorCode: Int = 0,
    val errorMsg: String = "",
    val error: Throwable? = null,
    val attempts: Int = 1
) {

    fun ipInfos(): MutableList<IpInfo> = ipList ?: mutableListOf()

    fun newBuilder(): Builder = Builder(this)

    class Builder(private val from: InterceptorResult) {
        var ipInfos: MutableList<IpInfo>? = from.ipList
        var code: Int = from.errorCode
        var errorMsg: String = from.errorMsg
        var selector: Any? = from.selector
        var error: Throwable? = from.error

        fun setErrorCode(code: Int): Builder {
            this.code = code
            return this
        }

        /** The built result keeps the one it was made from as its upstream result. */
        fun build(): InterceptorResult =
            InterceptorResult(from.request, from, selector, ipInfos, code, errorMsg, error, from.attempts)
    }
}
