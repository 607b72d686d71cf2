package com.heytap.httpdns.webkit.extension.api

import com.heytap.nearx.taphttp.core.HeyCenter
import com.jalrovik.dns.DnsInfo
import okhttp3.httpdns.IpInfo

/**
 * HTTP DNS lookups of an initialised center for callers outside okhttp (the track SDK's
 * resolver). Only the center's own answers are returned; the caller falls back to the system
 * resolver itself, so no local lookup is offered to the center.
 */
class HttpDnsNearX(private val center: HeyCenter) {

    fun lookup(host: String): List<DnsInfo> {
        val ipInfoList: List<IpInfo> = center.lookup(host, 80, true, "") { _: String -> emptyList<IpInfo>() }
        return ipInfoList.mapNotNull { info ->
            val ip = info.ip.ifEmpty { info.inetAddress?.hostAddress ?: "" }
            if (ip.isEmpty()) null else DnsInfo(ip, info.ttl, info.weight, info.port)
        }
    }
}
