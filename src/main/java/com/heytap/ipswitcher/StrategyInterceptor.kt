/*
 * Post-processes DNS results for one host. It runs the rest of the chain first, then picks an
 * address-family selector from the host's entry in HostConfigManager's strategies map. It shuffles
 * the returned IP list by weight and keeps only the addresses the selector accepts. It returns a
 * rebuilt result carrying the filtered list, a status code and the selector. The code starts at
 * 100 and becomes 120 when the strategy string is empty, the upstream list is empty, or filtering
 * leaves no entries.
 */
package com.heytap.ipswitcher

import com.jalrovik.dnsmodel.InterceptorResult
import com.heytap.ipswitcher.strategy.DefaultStrategy as DualStack
import com.jalrovik.dns2.Chain
import com.jalrovik.dns2.Interceptor
import com.jalrovik.cloudloader.CloudConfigLoader
import com.heytap.ipswitcher.strategy.IP4FirstStrategy as IPv4First
import com.heytap.ipswitcher.strategy.IP4OnlyStrategy as IPv4Only
import com.heytap.ipswitcher.strategy.IP6FirstStrategy as IPv6First
import com.heytap.ipswitcher.strategy.IP6OnlyStrategy as IPv6Only
import com.heytap.common.Logger as AppLogger
import com.heytap.common.util.weightedShuffle
import okhttp3.httpdns.IpInfo
import java.util.concurrent.CopyOnWriteArrayList

class StrategyInterceptor(val config: CloudConfigLoader, val logger: AppLogger?) : Interceptor {

    override fun lookup(chain: Chain): InterceptorResult {
        // Downstream resolution has to finish before filtering, since the strategy applies to the
        // addresses it returns.
        val url = chain.proceed(chain.request)
        val domain = chain.request.dnsIndex.host

        var strategy: String = "default"
        var code = 100
        config.hostConfigManager?.apply {
            if (!domain.isNullOrBlank()) {
                // A blank domain, a null manager or a host missing from the map all keep
                // "default".
                strategy = strategies[domain] ?: strategy
            }
        }

        // Only an empty stored string counts as unknown here; an unrecognised name such as "foo"
        // keeps code 100 and falls through to DualStack below.
        if (strategy.isEmpty()) {
            code = 120
            config.statHandler?.reportEvent(
                "strategy_unknown",
                "host" to "$domain",
                "strategy" to "$strategy"
            )
        }
        val selector = when (strategy) {
            "ipv4_only" -> IPv4Only()
            "ipv6_only" -> IPv6Only()
            "ipv4_first" -> IPv4First()
            "ipv6_first" -> IPv6First()
            else -> DualStack()
        }

        logger?.log("StrategyInterceptor", "the strategy of host $domain is $strategy ${if (code == 120) ",strategy miss match" else " "}")


        //按权重随机打乱域名解析得到的ip列表
        val ips = url.ipInfos()

        if (ips.isEmpty()) {
            logger?.log(
                "StrategyInterceptor",
                "unavailable host:${domain}, cannot get any ip address"
            )
            // An empty upstream list also makes the filtered list empty, so the block at 132 logs
            // a second time and reports strategy_missed as well.
            code = 120
        } else {
            logger?.log("StrategyInterceptor","before random weight: $ips")
            ips.weightedShuffle { 0 }
            logger?.log("StrategyInterceptor","after random weight: $ips")
        }


        //过滤掉不匹配本地策略的地址
        val filteredIpInfos = arrayListOf<IpInfo>()
        // An entry is dropped when its address list is null or the selector leaves nothing, so an
        // empty result means no entry had a usable address.
        for (ipInfo in ips) {
            val ipInfoList = ipInfo.inetAddressList
            if (ipInfoList != null) {
                val filteredAddress = selector.filterAddressList(ipInfoList)

                if (!filteredAddress.isNullOrEmpty()) {
                    // The fields are copied into a new IpInfo so the upstream entry's address list
                    // is left as it was.
                    val newInfo = IpInfo(
                        ipInfo.host,
                        ipInfo.dnsType,
                        ipInfo.ttl,
                        ipInfo.carrier,
                        ipInfo.ip,
                        ipInfo.port,
                        ipInfo.weight,
                        ipInfo.dnUnitSet,
                        ipInfo.failCount,
                        ipInfo.failTime,
                        ipInfo.failMsg,
                        ipInfo.expire
                    )
                    newInfo.inetAddressList = CopyOnWriteArrayList(filteredAddress)
                    // filteredAddress is non-empty here, so the primary address is never null.
                    newInfo.inetAddress = filteredAddress.firstOrNull()
                    filteredIpInfos.add(newInfo)
                }
            }
        }
        val availableIps = ArrayList(filteredIpInfos)

        val empty = availableIps.isEmpty()
        if (empty) {
            logger?.log("StrategyInterceptor","unavailable host:${domain}, cannot get any ip address")
            code = 120
            config.statHandler?.reportEvent(
                "strategy_missed",
                "host" to "$domain",
                "strategy" to "$strategy"
            )
        }

        // The result is built even when availableIps is empty; code 120 then tells callers nothing
        // usable was found.
        return url.newBuilder().apply {
            ipInfos = availableIps
            this.code = code
            this.selector = selector
        }.build()
    }

}
