package com.jalrovik.dns2

import com.jalrovik.dnsmodel.InterceptorResult
import com.jalrovik.dnsmodel.RequestContext
import java.net.UnknownHostException

/**
 * One step of a DNS lookup chain. [index] is the position of the next interceptor to run, so the
 * interceptor that receives this chain sees index == interceptors.size when it is the last one.
 */
class Chain(
    val interceptors: List<Interceptor>,
    val index: Int,
    val request: RequestContext
) {

    /** Hands [request] to the next interceptor; throws when no interceptor is left. */
    @Throws(UnknownHostException::class)
    fun proceed(request: RequestContext): InterceptorResult {
        if (index >= interceptors.size) {
            throw UnknownHostException("no interceptor left to resolve ${request.dnsIndex.host}")
        }
        val next = Chain(interceptors, index + 1, request)
        return interceptors[index].lookup(next)
    }
}
