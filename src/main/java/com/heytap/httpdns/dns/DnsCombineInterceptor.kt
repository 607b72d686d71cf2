/*
 * Interceptor in a DNS lookup chain that picks where a request's addresses come from. A
 * forced-local flag passes the request straight to the next interceptor. Otherwise the domain-unit
 * path, all-net HTTP DNS or nothing is chosen from the two constructor switches and a request
 * flag. A non-empty list ends the chain with an InterceptorResult, and a null or empty one defers
 * to chain.proceed. proceedDomainUnitAndDns reads the cached unit set, looks up IPs through
 * dnsIpServiceProceed, and refreshes synchronously or asynchronously depending on the code that
 * lookup returns.
 */
package com.heytap.httpdns.dns

import com.heytap.httpdns.dnsList.DnsIndex
import com.jalrovik.dns2.Chain
import com.jalrovik.dns2.Interceptor
import com.heytap.common.Logger as AppLogger
import com.jalrovik.dnsmodel.InterceptorResult
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import okhttp3.httpdns.IpInfo

internal class DnsCombineInterceptor(
    val dnsCombineLogic: DnsCombineLogic,
    val logger: AppLogger?,
    val domainUnitEnabled: Boolean,
    val allNetHttpDnsEnabled: Boolean
) : Interceptor {

    override fun lookup(chain: Chain): InterceptorResult {
        val requestContext = chain.request

        // A missing or non-Boolean extra counts as false.
        val forceLocal = requestContext.extras["CODE_FORCE_LOCAL"] as? Boolean ?: false
        if (forceLocal) {
            logger?.info("DnsCombineInterceptor", "domain force local dns", null)
            return chain.proceed(requestContext)
        }

        var ipList: List<IpInfo>? = null
        val host = requestContext.dnsIndex
        val hostNotInWriteList = requestContext.extras["CODE_HOST_NOT_IN_WHITE_LIST"] as? Boolean ?: false

        // The domain-unit path runs only when the feature is enabled and the request's
        // CODE_HOST_NOT_IN_WHITE_LIST flag is true.
        if (domainUnitEnabled && hostNotInWriteList) {
            logger?.info("DnsCombineInterceptor", "enter domain unit and ipList", null)
            val dnUnitSet = proceedDomainUnitAndDns(host)
            ipList = dnUnitSet.second
            // The unit set goes into the request extras only when one was found.
            if (dnUnitSet.first != null) {
                //need record the dnUnitSet
                requestContext.extras["DOMAIN_UNIT_SET"] = dnUnitSet.first!!
            }
        } else if (allNetHttpDnsEnabled) {
            logger?.info(
                "DnsCombineInterceptor",
                "dns unit ignore,for not in white list enter all net dns",
                null
            )
            // The request's allowNetwork is passed negated. A null instance leaves ipList null, so
            // the chain proceeds.
            ipList = AllnetHttpDnsLogic.instance?.requestHttpDnsNew(
                host.host,
                requestContext.url,
                !requestContext.allowNetwork,
            )
        } else {
            logger?.info(
                "DnsCombineInterceptor",
                "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnabled inWhite=$hostNotInWriteList",
                null
            )
            ipList = emptyList()
        }

        // Null and empty lists are treated alike: the next interceptor gets the request.
        return if (ipList != null && ipList.isNotEmpty()) {
            InterceptorResult(
                requestContext,
                null,
                null,
                ipList.toMutableList(),
                100,
                "",
                null,
                1
            )
        } else {
            chain.proceed(requestContext)
        }
    }

    private fun proceedDomainUnitAndDns(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>?> {
        val dnUnitSet = dnsCombineLogic.domainUnitLogic.getDnUnitSet(dnsIndex.host)
        if (dnUnitSet != null) {
            dnsCombineLogic.logger.info(
                "DnsUnionLogic",
                "dns unit cache hit $dnsCombineLogic for ${dnsIndex.host}, start lookup from cache",
                null
            )
            var ipListRet = dnsCombineLogic.dnsIpServiceProceed(dnsIndex, dnUnitSet)
            val code = ipListRet.first
            val refreshHostCallback = ipListRet.third
            // Code 1 refreshes synchronously and then repeats the lookup, so the list returned
            // reflects the refreshed data.
            if (code == 1) {
                dnsCombineLogic.logger.debug("DnsUnionLogic", "ip list refresh now")
                dnsCombineLogic.refreshDnUnitAndDnsList(
                    dnsIndex.host,
                    false,
                    true,
                    true
                )
                ipListRet = dnsCombineLogic.dnsIpServiceProceed(dnsIndex, dnUnitSet)
            } else if (code == 2) {
                dnsCombineLogic.logger.debug("DnsUnionLogic", "ip list async refresh")
                dnsCombineLogic.refreshDnUnitAndDnsList(
                    dnsIndex.host,
                    true,
                    false,
                    false,
                    refreshHostCallback
                )
            }
            return Pair(dnUnitSet, ipListRet.second)
        } else {
            // On a cache miss the refresh runs before anything is read. If the unit set is still
            // absent afterwards, an empty string is used for the lookup and returned as non-null,
            // so the interceptor records it in the extras.
            dnsCombineLogic.refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
            dnsCombineLogic.logger.info("DnsUnionLogic", "pull dns unit and ip list sync", null)
            val dnUnitSet = dnsCombineLogic.domainUnitLogic.getDnUnitSet(dnsIndex.host) ?: ""
            return Pair(
                dnUnitSet,
                dnsCombineLogic.dnsIpServiceProceed(dnsIndex, dnUnitSet).second
            )
        }
    }
}
