package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.httpdns.env.DeviceResource
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.tangramconfig.net.IRequest
import com.jalrovik.api2.HttpClient
import com.jalrovik.config5.HttpDnsServerConfig
import com.jalrovik.diag.TraceUploader
import com.jalrovik.request.HttpDnsResult
import com.jalrovik.request.RequestBuilder
import java.net.URI

/**
 * Sends one request of the HTTP DNS core to the DNS server. The server addresses are tried in
 * order: the server hosts of the preset host, then the preset and last host urls, then the ext
 * hosts (sent with the preset host's scheme and its host in the Host header). The first answer
 * that maps to a result accepted by the request's validator is returned; otherwise the last
 * mapped result, or null when no address was tried.
 */
internal class ServerHostClient(
    private val env: HttpDnsServerConfig,
    private val logger: Logger?,
    private val tracer: TraceUploader?,
    private val hostGet: DnsServerHostGet,
    private val deviceResource: DeviceResource
) {

    fun <RESULT> sendRequest(request: RequestBuilder<RESULT>): RESULT? {
        var result: RESULT? = null
        for ((baseUrl, hostInHeader) in serverAddresses()) {
            val dnsResult = requestServer(baseUrl, hostInHeader, request)
            result = request.resultMapper?.invoke(dnsResult)
            if (result != null && request.resultValidator?.invoke(result) == true) {
                return result
            }
        }
        return result
    }

    /** Base url and Host header value (null for none) of every address to try, without repeats. */
    private fun serverAddresses(): List<Pair<String, String?>> {
        val hooks = hostGet.hooks
        val presetHost = hostGet.presetHost
        val presetUri = parse(presetHost)
        val addresses = LinkedHashMap<String, String?>()

        hooks.hostListCall?.invoke(presetHost)?.forEach { info ->
            val host = info.host
            if (!host.isNullOrEmpty() && info.isValid()) {
                val port = if (info.port > 0) ":${info.port}" else ""
                // An IP entry still needs the server's name in the Host header.
                val header = if (isIp(host)) presetUri?.host else null
                addresses.putIfAbsent("${info.scheme}://$host$port", header)
            }
        }
        hooks.extPresetHost?.invoke()?.takeIf { it.isNotEmpty() }?.let { addresses.putIfAbsent(it, null) }
        hooks.lastHost?.invoke()?.takeIf { it.isNotEmpty() }?.let { addresses.putIfAbsent(it, null) }
        val extPresetUri = hooks.extPresetHost?.invoke()?.let { parse(it) } ?: presetUri
        if (extPresetUri?.scheme != null) {
            hooks.extHostList?.invoke()?.forEach { extHost ->
                if (extHost.isNotEmpty()) {
                    addresses.putIfAbsent("${extPresetUri.scheme}://$extHost", extPresetUri.host)
                }
            }
        }
        return addresses.map { Pair(it.key, it.value) }
    }

    private fun <RESULT> requestServer(
        baseUrl: String,
        hostInHeader: String?,
        request: RequestBuilder<RESULT>
    ): HttpDnsResult {
        val url = baseUrl + request.url
        val builder = IRequest.Builder().url(url)
        request.params.forEach { (key, value) ->
            if (key.isNotEmpty()) {
                builder.addParams(key, value)
            }
        }
        if (hostInHeader != null) {
            builder.addHeader("Host", hostInHeader)
        }
        builder.addHeader("Connection", "Close")
        builder.addHeader("Accept-Security", "v2")
        builder.addHeader("TAP-GSLB-KEY", deviceResource.getTapGslbKey())
        request.header.forEach { (key, value) -> builder.addHeader(key, value) }
        builder.setTimeOut(2000, 2000, 2000)
        logger?.log("DnsServerHost.Client", "request dns server: $url, header:${builder.header}, hostInHeader:$hostInHeader")

        return try {
            val client = HeyCenter.getService(HttpClient::class.java)
                ?: return HttpDnsResult(null, false, null, "no http client")
            val response = client.execute(builder.build())
                ?: return HttpDnsResult(null, false, null, "no response")
            deviceResource.saveTapGslbKey(response.header["TAP-GSLB-KEY"])
            val body = response.body.invoke()?.let { String(it, Charsets.UTF_8) }
            HttpDnsResult(response.header, response.isSuccess, body, response.message)
        } catch (e: Exception) {
            logger?.log("DnsServerHost.Client", "dns server failed $e")
            HttpDnsResult(null, false, null, e.toString())
        }
    }

    private fun parse(url: String?): URI? = try {
        if (url.isNullOrEmpty()) null else URI(url)
    } catch (e: Exception) {
        null
    }

    private fun isIp(host: String): Boolean = host.contains(':') || host.all { it.isDigit() || it == '.' }
}
