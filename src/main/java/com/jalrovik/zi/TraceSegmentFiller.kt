/*
 * Enriches a finished call's trace segment unless its level is DEFAULT. It copies DNS,
 * network-start and TLS timestamps from the call's time stats into attachments, then sets the
 * method name by level. FULL keeps the whole URL and URI drops the query. HOST keeps scheme, host
 * and any non-default port, moving host plus path into a "uri" attachment. When the URL host is an
 * IPv4 literal and a Host header is present, the IP is swapped for that header in the FULL and URI
 * names and in the "uri" attachment.
 */
package com.jalrovik.zi

import com.heytap.okhttp.extension.util.CallExtFunc.getTimeStat
import com.heytap.okhttp.extension.util.RequestExtFunc.getTraceLevel
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import okhttp3.Call
import okhttp3.HttpUrl
import java.util.Locale

internal object TraceSegmentFiller {
    fun fillSegment(segment: TraceSegment, call: Call) {
        val connection = call.getTimeStat()
        val request = call.request()
        val level = request.getTraceLevel()
        if (level == TraceLevel.DEFAULT) {
            return
        }
        // With null stats, each of these nullable reads is stored as the text "null".
        segment.addAttachment("dnsEndTime", connection?.dnsEndTime.toString())
        segment.addAttachment("dnsStartTime", connection?.dnsStartTime.toString())
        // Uses the socket start time when it is nonzero and otherwise the request-headers start
        // time; this is 0 when there are no stats.
        segment.addAttachment(
            "networkRequestStartTime",
            (if (connection == null) 0L
            else if (connection.socketStartTime != 0L) connection.socketStartTime
            else connection.requestHeadersStartTime).toString())
        segment.addAttachment("sslStartTime", connection?.tlsStartTime.toString())
        segment.addAttachment("sslEndTime", connection?.tlsEndTime.toString())
        val host = request.header("Host")
        val httpUrl = request.url()
        // the url host is an IPv4 literal and a Host header was given
        val isIpUrl = httpUrl.host()
            .matches(Regex("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$"))
            && !host.isNullOrEmpty()
        val url = httpUrl.toString()
        val replaceHostToDomain = fun(v: String): String = if (isIpUrl && host != null) {
            // Every occurrence of the IP text in the string is replaced, not just the host part.
            v.replace(httpUrl.host().toRegex(), host)
        } else v
        when (level) {
            TraceLevel.FULL -> segment.methodName = replaceHostToDomain(url)
            TraceLevel.URI -> segment.methodName = replaceHostToDomain(stripQuery(url))
            TraceLevel.HOST -> {
                val scheme = httpUrl.scheme()
                val port = httpUrl.port()
                val defaultPort = HttpUrl.defaultPort(scheme)
                // For example, https on port 443 gives "" and https on port 8443 gives ":8443".
                val portString = if (port != -1 && port != defaultPort)
                    ":$port" else ""
                segment.methodName = String.format(Locale.US, "%s://%s%s", scheme, httpUrl.host(), portString)
                val slashIndex = url.indexOf('/', scheme.length + 3)
                val path = if (slashIndex > 0) url.substring(slashIndex) else ""
                segment.addAttachment("uri", replaceHostToDomain(httpUrl.host() + path))
            }
            else -> {}
        }
    }

    private fun stripQuery(url: String): String {
        val indexQ = url.indexOf("?")
        return if (indexQ >= 0) {
            url.substring(0, indexQ)
        } else {
            url
        }
    }
}
