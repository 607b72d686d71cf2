/*
 * Adds request timing and a level-dependent method name to a trace segment after its call has run.
 * contextAttachment reads the call's time statistics and trace level. At DEFAULT it leaves the
 * segment untouched. Otherwise it adds DNS, TLS and network start times and, for HOST, URI or
 * FULL, rewrites methodName from the request URL. When the URL host is an IPv4 literal and a Host
 * header is set, the header value takes the host's place. fullPath, getBaseUrl and
 * getHostWithScheme cut the URL into the parts those levels use.
 */
package com.heytap.okhttp.trace

import com.heytap.okhttp.extension.util.CallExtFunc.getTimeStat
import com.heytap.okhttp.extension.util.RequestExtFunc.getTraceLevel
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import okhttp3.Call
import okhttp3.HttpUrl
import java.util.Locale

object TraceAttachment {

    val IP_MATH_REGEX =
        "^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$"

    val HEADER_DOMAIN = "Host"

    /**
     *
     * 额外参数
     *
     * @param traceSegment TraceSegment
     * @param call [Call]
     * @return [TraceSegment]
     */
    fun contextAttachment(
        traceSegment: TraceSegment,
        call: Call
    ): TraceSegment {

        /**
         * 此处添加额外的key
         */
        val timeStat = call.getTimeStat()
        val level = call.request().getTraceLevel()
        // DEFAULT returns before any attachment is added, so only the other levels get timing
        // data.
        if (level == TraceLevel.DEFAULT) {
            return traceSegment
        }
        // With no time statistics these nullable values turn into the text "null".
        traceSegment.addAttachment("dnsEndTime", timeStat?.dnsEndTime.toString())
        traceSegment.addAttachment("dnsStartTime", timeStat?.dnsStartTime.toString())
        traceSegment.addAttachment(
            "networkRequestStartTime",
            (if (timeStat != null) {
                // A zero socket start time falls back to the request-headers start time; without
                // statistics the value is "0".
                if (timeStat.socketStartTime == 0L) {
                    timeStat.requestHeadersStartTime
                } else {
                    timeStat.socketStartTime
                }
            } else {
                0L
            }).toString()
        )
        traceSegment.addAttachment("sslStartTime", timeStat?.tlsStartTime.toString())
        traceSegment.addAttachment("sslEndTime", timeStat?.tlsEndTime.toString())

        val domain = call.request().headers().get(HEADER_DOMAIN)
        val originUrl = call.request().url()
        /**
         * URL是否是IP地址
         */
        val isUrlIp =
            originUrl.host().matches(Regex(IP_MATH_REGEX))
        // only replace the IP host when a non-empty Host header is available
        val replaceWithDomain = isUrlIp && !domain.isNullOrEmpty()
        when (level) {
            TraceLevel.HOST -> {
                traceSegment.methodName = getHostWithScheme(originUrl)
                var uri = originUrl.host() + fullPath(originUrl)
                if (replaceWithDomain && domain != null) {
                    //把原host替换成可解析domain
                    uri = uri.replace(originUrl.host().toRegex(), domain)
                }
                // The uri attachment is the host followed by the path, with the domain in place of
                // the IP host after the swap.
                traceSegment.addAttachment("uri", uri)

            }
            // URI: methodName is the whole URL without its query string.
            TraceLevel.URI -> {
                traceSegment.methodName = if (replaceWithDomain && domain != null) {
                    getBaseUrl(originUrl.toString())
                        .replace(originUrl.host().toRegex(), domain)
                } else {
                    getBaseUrl(originUrl.toString())
                }
            }
            // FULL: methodName is the whole URL, query included.
            TraceLevel.FULL -> {
                traceSegment.methodName = if (replaceWithDomain && domain != null) {
                    originUrl.toString().replace(originUrl.host().toRegex(), domain)
                } else {
                    originUrl.toString()
                }
            }
            else -> {
            }
        }

        return traceSegment

    }

    fun fullPath(url: HttpUrl): String {
        val fullPathIndex = url.toString().indexOf('/', url.scheme().length + 3)
        return if (fullPathIndex > 0) {
            url.toString().substring(fullPathIndex)
        } else ""
    }

    /**
     * Gets base url.
     *
     * @param url the url
     * @return the base url
     */
    fun getBaseUrl(url: String): String {
        var baseUrl = url
        val index = baseUrl.indexOf("?")
        if (index >= 0) {
            baseUrl = baseUrl.substring(0, index)
        }
        return baseUrl
    }


    fun getHostWithScheme(url: HttpUrl): String {
        val portPart: String = if (url.port() != -1 && url.port() != HttpUrl.defaultPort(url.scheme())
        ) {
            ":" + url.port()
        } else {
            ""
        }
        return String.format(
            Locale.US, "%s://%s%s", url.scheme(), url.host(), portPart
        )
    }
}
