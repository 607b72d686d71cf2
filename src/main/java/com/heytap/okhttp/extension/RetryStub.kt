/*
 * Static hooks called from the HTTP stack to steer retries, redirects and connection eviction for
 * each request. Status 389 and 399 responses become follow-up requests, with once-only counters
 * kept on the RequestAttachInfo tag. A 399 retry also carries a server-chosen IP, which
 * changeRouteForRetry reads back to rewrite the routes to that IP. canRecover limits
 * connect-failure retries by per-host limits, and the redirect and connection-failure flags let a
 * per-request BoolConfig override the client default.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.BoolConfig
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.MathUtils
import com.heytap.common.util.default
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isValidIP
import com.heytap.common.util.isValidIpv6
import com.heytap.common.util.textToByteV4
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.okhttp.extension.util.getAttachInfo

import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

import kotlin.math.max

import okhttp3.a_2
import okhttp3.internal.connection.RouteException
import okhttp3.internal.connection.d
import okhttp3.internal.connection.e
import okhttp3.q
import okhttp3.s
import okhttp3.u
import okhttp3.w
import okhttp3.y

class RetryStub {


    companion object {
        /**
         * Rebuilds a route so it targets ipAddress on the original port, keeping address and
         * proxy; only DIRECT routes are rewritten, others come back unchanged. IPv4 text is turned
         * into bytes and paired with the name from address.n().n(), so no lookup happens, while an
         * IPv6 literal goes through getByName.
         */
        @Throws(UnknownHostException::class)
        private fun convertRoute(route: y, ipAddress: String) : y {
            val address = route.a()

            val defAddress = address.n().n()
            val proxy = route.b()
            val socketAddress = route.d()
            var tmpRoute = route
            if (proxy.type() == Proxy.Type.DIRECT) {
                var inetAddress : InetAddress? = null
                if (isIpv4(ipAddress)) {
                    inetAddress = InetAddress.getByAddress(defAddress, textToByteV4(ipAddress))
                } else if (isValidIpv6(ipAddress)){
                    inetAddress = InetAddress.getByName(ipAddress)
                }
                val port = socketAddress.getPort()
                val newSocketAddress = InetSocketAddress(inetAddress, port)
                tmpRoute = y(address, proxy, newSocketAddress)
            }
            return tmpRoute
        }

        /**
         * Picks one IP from a comma-separated header value after dropping entries that fail
         * isValidIP or are blank once trimmed, choosing by an index from MathUtils.random. Null,
         * empty or all-invalid input yields null.
         */
        private fun getRetryIp(it: String?): String? {
            it?.let { hasIp ->
                if (hasIp.isNotEmpty()) {
                    val ipList = hasIp.split(",")
                            .filter { ip -> isValidIP(ip) && ip.trim().isNotEmpty() }.toList()
                    if (ipList.isEmpty()) {
                        return null
                    }
                    return ipList[MathUtils.random(ipList.size)]
                }
            }
            return null
        }

        /**
         * Only status 389 and 399 produce a follow-up request; any other code returns null. Logger
         * and HttpDns come from heyCenter and may both be absent.
         */
        @JvmStatic
        fun buildRetryRequest(heyCenter: HeyCenter?, exchange: e?, route: y?, userResponse: w): u? {
            val logger = heyCenter?.logger
            val request = userResponse.U()
            val httpDns = heyCenter?.getComponent(HttpDns::class.java)
            return when (userResponse.j()) {
                389 -> {
                    httpDns?.saveWhiteList(request.t().n())
                    val attachInfo = request.s(RequestAttachInfo::class.java)
                    val retry389 = attachInfo?.retry_389
                    // A positive retry_389 counter means the retry was already spent, so null is
                    // returned; otherwise the counter is set to 1, exchange.k() is called and the
                    // unchanged request is sent again.
                    if (retry389 != null && retry389.retryTime.default() > 0) {
                        if (logger != null) {
                            logger.e("RetryStub", "389 retry just only once")
                        }
                        null
                    } else {
                        retry389?.retryTime = 1
                        exchange?.k()
                        logger?.d("RetryStub", "${userResponse.j()} code clear the connection")
                        request
                    }
                }

                399 -> {
                    val it = getRetryIp(userResponse.header("TAP-RETRY-IP"))
                    val retry399Request = request.n()
                    // Last-Ip, taken from the current route's host address, and TAP-RETRY-IP are
                    // given to the builder only when an IP was picked, while MAX-RETRY gets TRUE
                    // in every case; changeRouteForRetry later looks up TAP-RETRY-IP on the
                    // request.
                    if (!it.isNullOrEmpty()) {
                        route?.d()?.address?.hostAddress?.let {hasIp ->
                            retry399Request.g("Last-Ip", hasIp)
                        }
                        retry399Request.g("TAP-RETRY-IP", it)
                    }
                    retry399Request.g("MAX-RETRY", "TRUE")
                    exchange?.k()
                    logger?.d("RetryStub", "${userResponse.j()} code clear the connection")
                    retry399Request.b()
                }

                else -> null
            }
        }

        /**
         * Only failures whose message contains "connect", or any UnknownHostException, may be
         * retried; everything else returns false without touching the request.
         */
        @JvmStatic
        fun canRecover(heyCenter: HeyCenter?, chain: q.a_2, exception: IOException): Boolean {
            val msg = exception.message
            if (msg != null && (msg.contains("connect")) || exception is UnknownHostException) {
                val logger = heyCenter?.logger
                val originRequest = chain.request()
                val retryTime = RequestExtFunc.getRetryTime(originRequest)
                val httpDns : HttpDns? = heyCenter?.getComponent(HttpDns::class.java)
                val DNSMaxRetryTime: Int? = httpDns?.getMaxRetryTime(originRequest.a.n())
                /** 精准重试 */
                val sureDomainMaxRetryTime : Int ? = heyCenter?.getComponent(RetryLogic::class.java)?.isRetry(originRequest.a.n())
                // The limit is the larger of the HttpDns and RetryLogic values for the host,
                // whichever exists, or 0 when neither does, which blocks retrying. Example: limits
                // 2 and 3 give 3, and with 1 retry done the count becomes 2 and true is returned.
                val maxRetryTime = if (DNSMaxRetryTime != null && sureDomainMaxRetryTime != null) {
                    max(DNSMaxRetryTime, sureDomainMaxRetryTime)
                } else if (DNSMaxRetryTime != null) {
                    DNSMaxRetryTime
                } else if (sureDomainMaxRetryTime != null) {
                    sureDomainMaxRetryTime
                } else {
                    0
                }
                if (retryTime >= maxRetryTime) {
                    return false
                } else {
                    // Count and retry status are stored on the original request before returning
                    // true, so the next call sees the incremented count.
                    RequestExtFunc.setRetryTime(originRequest, retryTime + 1)
                    logger?.d("RetryStub Custom", "enterRetry start ,number ${retryTime + 1} of retry times , url is ${originRequest.a}")
                    // 设置正在重试的状态
                    RequestExtFunc.setRetryStatus(originRequest)
                }
                return true
            } else {
                return false
            }
        }

        /**
         * Acts only when the last code was 399. A second attempt throws InterruptedIOException
         * because the first set retry_399 to 1; a null retry_399 never blocks. Only the first
         * comma-separated TAP-RETRY-IP entry is used. Every route from routeSelection.a() is
         * converted, or else just selectedRoute. An invalid IP or no routes returns null.
         */
        @Throws(InterruptedIOException::class, UnknownHostException::class)
        fun changeRouteForRetry(request: u, routeSelection: d.a_2? , selectedRoute : y?): d.a_2? {
            val retryIp = request.s(RequestAttachInfo::class.java)
            if (retryIp != null) {
                request.s(RequestAttachInfo::class.java)?.apply {
                    if(lastCode != null && lastCode == 399){
                        val it = request.g("TAP-RETRY-IP")
                        if (retry_399 != null && retry_399!!.retryTime > 0) {
                            throw InterruptedIOException("399 cant't retry more than once")
                        } else {
                            retry_399?.retryTime = 1
                            val routeList: List<y>? = it?.split(",".toRegex())
                                ?.firstOrNull()?.let { hasIp ->
                                    if (!isValidIP(hasIp)) {
                                        null
                                    } else if (routeSelection != null && routeSelection.a() != null) {
                                        routeSelection.a().map { routeIt -> convertRoute(routeIt, hasIp) }
                                    } else {
                                        selectedRoute?.let { selected -> listOf(convertRoute(selected, hasIp)) }
                                    }
                                }
                            if (!routeList.isNullOrEmpty()){
                                return d.a_2(routeList)
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         *  IOException 需要驱除 */
        @JvmStatic
        fun evictWhenException(exception: Exception, okHttpClient: s, it: e?) {
            // Acts only for RouteException or IOException with a non-null exchange whose field a
            // is set, passing that value to d() on okHttpClient.j(); anything else does nothing.
            if((exception is RouteException || exception is IOException) && it != null){
                it.a?.let {
                    okHttpClient.j().d(it)
                }
            }
        }

        /**
         * 服务端错误（状态码 >= 500）时驱除对应地址的连接
         */
        @JvmStatic
        fun evictWhenServerError(it: w?, okHttpClient: s, address: a_2?) {
            // A null response or address, or a code below 500, leaves the client untouched.
            if (it != null && it.c >= 500 && address != null){
                okHttpClient.j().d(address)
            }
        }

        @JvmStatic
        fun followRedirects(request: u, client: s): Boolean {
            val keepFollowRedirects= request.s(RequestAttachInfo::class.java)
            // A followRedirectsKeep other than NONE decides alone, giving true only for TRUE; NONE
            // or missing attach info falls back to client.q().
            if (keepFollowRedirects != null && keepFollowRedirects.followRedirectsKeep != BoolConfig.NONE){
                return keepFollowRedirects.followRedirectsKeep == BoolConfig.TRUE
            }
            return client.q()
        }

        @JvmStatic
        fun followSslRedirects(request: u, client: s): Boolean {
            val keepFollowSslRedirects = request.s(RequestAttachInfo::class.java)
            // Same override rule using followSslRedirectsKeep, with the same client.q() fallback.
            if (keepFollowSslRedirects != null && keepFollowSslRedirects.followSslRedirectsKeep != BoolConfig.NONE){
                return keepFollowSslRedirects.followSslRedirectsKeep == BoolConfig.TRUE
            }
            return client.q()
        }

        @JvmStatic
        fun retryOnConnectionFailure(
            request: u,
            client: s
        ): Boolean {
            val attachInfo = request.getAttachInfo()
            // A missing attach info falls back to the client default.
            if (attachInfo != null && attachInfo.retryOnConnectionFailureKeep != BoolConfig.NONE){
                return attachInfo.retryOnConnectionFailureKeep == BoolConfig.TRUE
            }
            return client.F()
        }

    }
}
