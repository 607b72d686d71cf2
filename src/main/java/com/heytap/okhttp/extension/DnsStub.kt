/*
 * Wraps an okhttp Dns resolver so that lookups go through a HeyCenter when one is given, and
 * through the wrapped resolver when it is not. lookup flattens the center's IpInfo results into
 * one address list and records the first result's dnsType. reportDnsResult passes the outcome of a
 * connection on a route back to the center's HttpDns component.
 */
package com.heytap.okhttp.extension

import com.heytap.common.iinterface.HttpDns
import com.jalrovik.connect.ConnectResult
import okhttp3.Dns
import okhttp3.Route
import com.heytap.common.bean.DnsType
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

class DnsStub(private val center: HeyCenter?, private val dns: Dns) : Dns {
    /**
     * Each non-empty center lookup overwrites this with the first result's type, while a lookup
     * without a center leaves it unchanged.
     */
    var dnsType: Int = 0
    var useCache: Boolean = false
    var port: Int = 80
    var lookupTag: String = ""

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val center = center ?: return dns.lookup(hostname)
        // the wrapped resolver answers as a local lookup when the center needs it
        val hostInfoList = center.lookup(hostname, port, useCache, lookupTag) { host ->
            dns.lookup(host).map {
                IpInfo(
                    hostname,
                    dnsType = DnsType.TYPE_LOCAL.value(),
                    inetAddress = it,
                    inetAddressList = CopyOnWriteArrayList(listOf(it))
                )
            }
        }
        // An empty answer returns an empty list rather than throwing UnknownHostException, and
        // dnsType keeps its earlier value.
        if (hostInfoList.isEmpty()) {
            center.logger.warn("DnsStub", "hey dns lookup is empty")
            return arrayListOf()
        }
        dnsType = hostInfoList.firstOrNull()?.dnsType ?: DnsType.TYPE_LOCAL.value()
        val addrList = ArrayList<InetAddress>()
        for (hostInfo in hostInfoList) {
            // Results without an address list add nothing, so the returned list can be empty even
            // when the center answered.
            val inetAddrInfoList = hostInfo.inetAddressList ?: continue
            for (inetAddrInfo in inetAddrInfoList) {
                addrList.add(inetAddrInfo)
            }
        }
        return addrList
    }

    fun reportDnsResult(route: Route, result: ConnectResult) {
        val configId = route.address().url().toString()
        // An unresolved socket address has no InetAddress, so an empty string is reported as the
        // IP.
        val middleIp = route.socketAddress().address?.hostAddress ?: ""
        val port = route.socketAddress().port
        val center = center
        if (center != null) {
            val reportApi = center.getComponent(HttpDns::class.java)
            reportApi?.reportConnectResult(configId, middleIp, port, result.retry, result.success, result.message ?: "")
        }
    }
}
