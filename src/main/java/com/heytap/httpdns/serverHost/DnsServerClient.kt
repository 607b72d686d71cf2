/*
 * Asks the DNS server for a result by trying hosts in three tiers until the request's
 * resultChecker accepts a parsed response. The first tier is the hostListProvider entries, picked
 * one at a time. The second is the primary or secondary domain. The third is each backup host,
 * sent with the domain's host in the Host header. requestServer builds the URL with query params
 * and GSLB headers and sends it through sendRequest, which is traced when a tracer exists. It
 * saves any returned TAP-GSLB-KEY in deviceResource and wraps the response or failure in a
 * DnsResult.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.util.ListPicker
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvConfig
import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.Tracer
import ext.orZero
import iinterface.IPackageInfo
import iinterface.IRequestHandler
import iinterface.IUrlParser
import kotlin.jvm.internal.t_2
import com.heytap.common.Logger
import url.UrlBuilder

class DnsServerClient(
    val env: EnvConfig,
    val logger: Logger?,
    val tracer: Tracer?,
    val hostGetter: DnsServerHostGet,
    val deviceResource: DeviceResource
) {

    /**
     * Returns the first accepted result; when none is accepted, it returns the last result parsed
     * in the domain or backup tier, which may be rejected or null.
     */
    fun <RESULT> resolve(request: DnsRequest<RESULT>): RESULT? {
        // A missing provider or a null return gives an empty list; the mutable copy lets each
        // tried entry be removed, so no host is tried twice.
        val hostProvider = hostGetter.config.hostListProvider?.invoke(hostGetter.hostKey) ?: arrayListOf()
        val hostsNew = hostProvider.toMutableList()
        if (hostsNew.isNotEmpty()) {
            while (hostsNew.size > 0) {
                val serverHostInfo = ListPicker.pick(hostsNew)!!
                hostsNew.remove(serverHostInfo)
                val hostPort = getHostAndPortFromHostInfo(serverHostInfo)
                if (hostPort != null) {
                    val rsp = requestServer(hostPort.first, hostPort.second, request)
                    val result = request.responseParser?.invoke(rsp)
                    // If responseParser or resultChecker is null, the check is never true, so the
                    // loop goes through every host and nothing is accepted.
                    if (request.resultChecker?.invoke(result) == true) {
                        return result
                    }
                }
            }
        }
        // A missing domain supplier gives an empty domain, which skips the domain tier.
        val domain = if (hostGetter.settings.usePrimaryDomain) {
            hostGetter.config.primaryDomain?.invoke() ?: ""
        } else {
            hostGetter.config.secondaryDomain?.invoke() ?: ""
        }
        var result: RESULT? = null
        if (domain.isNotEmpty()) {
            logger?.log(
                "DnsServerHost.Client", "get $domain ip info is null and retry use domain "
            )
            // Passing null adds no Host header, so the request goes straight to the domain.
            val rsp = requestServer(domain, null, request)
            result = request.responseParser?.invoke(rsp)
            if (request.resultChecker?.invoke(result) == true) {
                return result
            }
        }
        val hostList = hostGetter.config.backupHosts?.invoke() ?: listOf()
        if (hostList.isNotEmpty()) {
            for (serverHostHeader in hostList) {
                if (serverHostHeader != null && serverHostHeader.isNotEmpty()) {
                    // Each backup entry is reached with the scheme parsed from the domain, and the
                    // domain's host is sent as the Host header.
                    val undecodeDomain = HeyCenter.getService(IUrlParser::class.java)?.parse(domain)
                    if (undecodeDomain != null) {
                        val rsp = requestServer(
                            "${undecodeDomain.scheme}://$serverHostHeader", undecodeDomain.host, request
                        )
                        result = request.responseParser?.invoke(rsp)
                        if (request.resultChecker?.invoke(result) == true) {
                            return result
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Builds the base url and the Host header value for a server host entry,
     * or null when the entry has no host.
     */
    private fun getHostAndPortFromHostInfo(serverHostInfo: ServerHostInfo): Pair<String, String>? {
        // A null or empty host gives null, so resolve skips the entry without a request.
        return if (serverHostInfo.host?.length.orZero() == 0) {
            null
        } else if (t_2.W(serverHostInfo.host)) {
            val parsedUrl = HeyCenter.getService(IUrlParser::class.java)?.parse(serverHostInfo.presetHost)
            if (parsedUrl != null && parsedUrl.port > 0) {
                // This writes into the passed ServerHostInfo, so the chosen port stays on that
                // entry after the call.
                serverHostInfo.port = parsedUrl.port
            }
            if (serverHostInfo.port == 0) {
                serverHostInfo.port = if ("https" == serverHostInfo.scheme) 443 else 80
            }
            Pair(
                "${serverHostInfo.scheme}://${serverHostInfo.host}:${serverHostInfo.port}",
                parsedUrl?.host ?: ""
            )
        } else {
            // The host is used without a port and with an empty Host value, which requestServer
            // then leaves out.
            Pair("${serverHostInfo.scheme}://${serverHostInfo.host}", "")
        }
    }

    fun <RESULT> requestServer(
        host: String, hostInHeader: String?, request: DnsRequest<RESULT>
    ): DnsResult {
        val url = "$host${request.path}"
        val urlBuilder = UrlBuilder(url)

        // Params with a null or empty key are dropped; the others are added as query parameters in
        // map order.
        request.params.forEach { (key, value) ->
            if (!key.isNullOrEmpty()) {
                urlBuilder.queryParams.add(android.util.Pair(key, value))
            }
        }
        val nrequest = NetRequest.Builder().apply {
            this.url = urlBuilder.build()
            if (!hostInHeader.isNullOrEmpty()) addHeader("Host", hostInHeader)
            addHeader("Connection", "Close")
            addHeader("Accept-Security", "v2")
            addHeader("Package-Name", HeyCenter.getService(IPackageInfo::class.java)!!.packageName())
            // withCmdVersion chooses between a TAP-GSLB header built for this host and the
            // TAP-GSLB-KEY stored from earlier responses.
            if (request.withCmdVersion) {
                addHeader("TAP-GSLB", deviceResource.cmdVersionHeader(host))
            } else {
                addHeader("TAP-GSLB-KEY", deviceResource.getTapGslbKey())
            }
            // Request headers are added after the fixed ones.
            request.headers.forEach { (key, value) ->
                addHeader(key, value)
            }
            setTimeout(2000, 2000, 2000)
        }
        logger?.log(
            "DnsServerHost.Client",
            "request dns server: ${urlBuilder.build()} " + ",header:${nrequest.headers}, hostInHeader:$hostInHeader, fast:${true.toString()}"
        )
        // Any exception from sending or from DnsResult.fromResponse becomes a DnsResult carrying
        // the exception text, so resolve's parser always receives a DnsResult.
        val response: DnsResult = try {
            val nresponse = sendRequest(nrequest.build())
            val result = nresponse?.headers?.get("TAP-GSLB-KEY")
            // The response's TAP-GSLB-KEY header is passed on here; it is null when the header or
            // the response is missing. Later requests without withCmdVersion read it back through
            // getTapGslbKey.
            deviceResource.saveTapGslbKey(result)
            DnsResult.fromResponse(
                "DnsServerHost.Client", nrequest.url, nresponse, request.resultOptions, env, logger
            )
        } catch (exception: Exception) {
            logger?.log("DnsServerHost.Client", "dns server failed $exception")
            DnsResult(null, false, null, exception.toString())
        }
        return response
    }

    fun sendRequest(httpRequest: NetRequest): NetResponse? {
        // The cast throws if no IRequestHandler service is registered.
        val handle = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler

        // With a tracer, the request runs inside trace; with no tracer, or when trace returns
        // null, doRequest is called directly.
        return tracer?.trace(httpRequest) {
            handle.doRequest(httpRequest)
        } ?: handle.doRequest(httpRequest)
    }
}
