/*
 * Resolves host names for OkHttp by first asking an optional HTTP DNS client, turning each
 * returned record into an InetAddress, and using the system resolver when that path fails or
 * yields nothing. A nested loader takes a chain's request, sends it as a GET through a network
 * control object, and wraps the reply in a response whose body and extra data are read through
 * small function objects. The HTTP DNS path runs only after the httpDns field has been set.
 */
package com.jalrovik.httpdns

import com.jalrovik.requestchain.RequestChain as ChainCallback
import com.jalrovik.collection.CollectionUtils
import com.jalrovik.dns.DnsInfo
import com.jalrovik.http.HttpRequest
import com.jalrovik.http.HttpResponse
import com.jalrovik.network.ResultLoader
import okhttp3.Dns as DnsLookup
import com.jalrovik.response.NetResponse as LoadResult
import com.jalrovik.crash.AccountLogHelper
import com.jalrovik.utils.IpPatterns
import com.jalrovik.crash.LogTags
import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.utils.Logger
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays

class HttpDnsResolver : DnsLookup {


    /**
     * While this is null, every lookup goes straight to the system resolver.
     */
    var httpDns: HttpDnsNearX? = null

    override fun lookup(hostname: String): List<InetAddress?> {
        var nodes: List<InetAddress?>? = null
        try {
            // Reading the field once means the null check and the call use the same instance, even
            // if the field is reassigned meanwhile.
            val httpDns = this.httpDns
            if (httpDns != null) {
                val dnsInfo: List<DnsInfo> = httpDns.lookup(hostname)

                val inetAddresses: MutableList<InetAddress> = ArrayList()
                for (info in dnsInfo) {
                    val address = toAddress(info, hostname)
                    // Records that match neither address pattern, or fail conversion, are dropped,
                    // so a reply made only of such records ends up empty and triggers the
                    // fallback.
                    address?.let { inetAddresses.add(it) }
                }
                nodes = inetAddresses.toList()
            }
        } catch (e: Exception) {
            // Any failure on the HTTP DNS path is only logged, and nodes stays null, so the system
            // resolver takes over.
            Logger.n(LogTags.TAG, "OkHttpDns", "httpdns lookup failed.." + e, e)
        }

        // fall back to the system resolver when httpdns gave nothing
        if (nodes.isNullOrEmpty()) {
            try {
                return Arrays.asList(*InetAddress.getAllByName(hostname))
            } catch (nullPointerException: NullPointerException) {
                throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").also {
                    it.initCause(
                        nullPointerException
                    )
                }
            }
        }
        // Reaching this line means nodes was neither null nor empty.
        return nodes
    }

    companion object {
        /**
         * Returns null when the ip is neither IPv4 nor IPv6 by the patterns, or when building the
         * address throws UnknownHostException; the IPv4 check ignores whitespace in the ip.
         */
        fun toAddress(info: DnsInfo, host: String?): InetAddress? {
            val ipv = info.ip
            var inetAddress: InetAddress? = null
            try {
                if (IpPatterns.IPV4.matcher(Regex("\\s").replace(ipv, "")).matches()
                ) { //ipv4 ip
                    val ipAndMask =
                        AccountLogHelper.parseIpv4Bytes(ipv)
                    // Passing host attaches the requested name to the address built from the raw
                    // bytes.
                    inetAddress = InetAddress.getByAddress(host, ipAndMask)
                } else if (IpPatterns.IPV6.matcher(ipv)
                        .matches()
                ) { //ipv6 ip
                    inetAddress = InetAddress.getByName(ipv)
                }
            } catch (e: UnknownHostException) {
                Logger.d(LogTags.TAG, "OkHttpDns", "create inetAddress fail $ipv")
            }
            return inetAddress
        }

    }

    class HttpRequestHandler : ResultLoader {
        override fun load(chain: ChainCallback): LoadResult {
            val headers = mutableMapOf<String, String>()
            val parameter = mutableMapOf<String, String>()
            val configs: MutableMap<String, Any?> = mutableMapOf()
            // the request method is always GET here
            if (!"GET".equals("POST") && !"GET".equals("GET")) {
                throw IllegalArgumentException("You should set requestMethod 'POST' or 'GET'")
            }
            val iRequest = chain.request as IRequest
            for (entry in iRequest.configs) {
                configs[entry.key] = entry.value.toString()
            }
            for (entry in iRequest.header) {
                // A null header key or value throws here and aborts the load.
                headers[entry.key!!] = entry.value!!
            }
            parameter.putAll(iRequest.params)
            val httpResponse =
                OkHttpClientNetworkControl(
                    -1,
                    HttpRequest(iRequest.url!!, headers, parameter, configs, null, "GET", null)
                ).sendRequest()



            return LoadResult().apply {
                response = IResponse(
                    httpResponse.code,
                    httpResponse.message ?: "",
                    httpResponse.headers,
                    BodyGetter(httpResponse),
                    ExtraGetter(httpResponse),
                    mutableMapOf()
                )
            }
        }

        /**
         * The body is read from the response each time the getter is invoked, not copied when the
         * getter is built.
         */
        class BodyGetter constructor(private val response: HttpResponse) :
            () -> ByteArray? {
            override fun invoke(): ByteArray? {
                return response.body
            }
        }

        class ExtraGetter constructor(private val response: HttpResponse) :
            () -> Any? {
            override fun invoke(): Any? {
                return response.extra
            }
        }
    }
}
