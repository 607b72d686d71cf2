/*
 * Turns an HTTP DNS response into a domain-unit entity and the list of IpInfo entries it carries,
 * or null when there is nothing to use. invoke may first swap a "wifi" carrier for the response's
 * TAP-GSLB-KEY header, then records a stat for the request, then splits the body into lines. The
 * first line becomes the unit set and each later line goes through parseIpInfo. The carrier
 * ObjectRef is shared with the caller, so a swapped carrier is seen outside this class and is
 * stamped on every parsed IpInfo.
 */
package com.heytap.httpdns.dns

import com.jalrovik.request.HttpDnsResult
import kotlin.text.isNullOrEmpty as isStringIsNullOrEmpty
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import kotlin.jvm.internal.Ref
import okhttp3.httpdns.IpInfo

internal class CombineRequestResponseParser(
    private val carrier: Ref.ObjectRef<String>,
    private val addressInfo: AddressInfo,
    private val logic: DnsCombineLogic,
    private val url: String,
    private val hostReqParam: String
) : (HttpDnsResult?) -> Pair<DomainUnitEntity, List<IpInfo>>? {

    override fun invoke(
        dnsResult: HttpDnsResult?
    ): Pair<DomainUnitEntity, List<IpInfo>>? {

        // The header is read only when both the result and its header map exist; otherwise the key
        // stays null.
        val gslbKey: String? = if (null != dnsResult && null != dnsResult.headers) {
            dnsResult.headers["TAP-GSLB-KEY"]
        } else {
            null
        }
        // The carrier is replaced only when it is "wifi" and the key is non-empty. Both the shared
        // ref and addressInfo get the new value, so the IpInfo built below carry it.
        if ("wifi" == carrier.element && null != gslbKey && gslbKey.isNotEmpty()) {
            carrier.element = gslbKey
            addressInfo.carrier = gslbKey
        }
        // The cache flag is true only for a non-null result served from cache. A null result takes
        // the else branch and passes a null source.
        if (null != dnsResult && dnsResult.isFromCache) {
            logic.statHelper?.statDnsRequest(
                url,
                addressInfo.host,
                logic.httpDnsConfig.appId(),
                logic.httpDnsDbExecutor.region,
                true,
                logic.httpDnsConfig.aug(),
                dnsResult.source
            )
        } else {
            logic.statHelper?.statDnsRequest(
                url,
                addressInfo.host,
                logic.httpDnsConfig.appId(),
                logic.httpDnsDbExecutor.region,
                false,
                logic.httpDnsConfig.aug(),
                dnsResult?.source
            )
        }
        val remote = dnsResult?.body
        if (remote != null) {
            val remoteList = remote.lines()
            // A body whose lines are all empty, such as "\n\n", counts as empty and falls through
            // to the null return below.
            if (remoteList.filterNot { it.isStringIsNullOrEmpty() }.isEmpty()) {
                logic.logger.debug("DnsUnionLogic", "body is empty")
            } else {
                val host = addressInfo.host
                val setValue = remoteList[0]
                logic.logger.info(
                    "DnsUnionLogic",
                    "requestDnUnitSetThread success. host:$host, dnUnitSet:$setValue",
                    null
                )
                val dnUnitEntity = DomainUnitEntity(
                    setValue,
                    0L,
                    host,
                    logic.httpDnsConfig.aug(),
                    logic.httpDnsDbExecutor.region
                )
                val dnsList = remoteList.drop(1)
                val result: MutableList<IpInfo> = mutableListOf()
                dnsList.forEach { line ->
                    val ipInfo = parseIpInfo(
                        hostReqParam,
                        carrier.element ?: "",
                        dnUnitEntity.dnUnitSet,
                        line
                    )
                    // Lines that parseIpInfo rejects return null and are skipped, so the list can
                    // be empty even when the body is not.
                    ipInfo?.let { result.add(it) }
                }
                val ipInfoListNotEmpty: MutableList<IpInfo> = ArrayList()
                result.forEach { info ->
                    if (!logic.httpDnsConfig.isEnableDnUnitSet) {
                        info.dnUnitSet = "special-null-set"
                    }
                    ipInfoListNotEmpty.add(info)
                }
                return Pair(dnUnitEntity, ipInfoListNotEmpty)
            }
        }
        // This is reached for a null result, a null body or an all-blank body.
        logic.logger.warn("DnsUnionLogic", "response is empty", null)
        return null
    }

    private fun parseIpInfo(
        hostReqParam: String,
        carrier: String,
        dnUnitSet: String,
        line: String
    ): IpInfo? {
        if (line.isEmpty()) {
            logic.logger.debug("DnsUnionLogic", "parseIpInfo empty line.")
            return null
        }
        var ipInfo: IpInfo
        try {
            // Characters up to and including space are trimmed, the line is split on commas, and
            // trailing empty fields are dropped. So "a,b,c,," gives three fields, and a line of
            // only spaces gives none.
            val strings = line.trim { it <= ' ' }.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            ipInfo = if (strings.isNotEmpty()) {
                if (strings.size >= 5) {
                    IpInfo(
                        hostReqParam,
                        DnsType.TYPE_HTTP.value(),
                        strings[1].toLong(),
                        carrier,
                        strings[0],
                        weight = strings[2].toInt(),
                        dnUnitSet = dnUnitSet
                    ).apply {
                        logic.logger.debug(
                            "DnsUnionLogic",
                            "parseIpInfo--line:$line, info:$this"
                        )
                    }

                } else {
                    // With fewer than five fields, only field 0 is used, as the IP, with a fixed
                    // TTL of 3600 and default weight and unit set.
                    if (strings[0].isNotEmpty()) {
                        IpInfo(
                            hostReqParam,
                            DnsType.TYPE_HTTP.value(),
                            3600L,
                            carrier,
                            strings[0]
                        )
                    } else {
                        return null
                    }
                }
            } else {
                return null
            }

        } catch (e: Throwable) {
            // A non-numeric TTL or weight makes toLong or toInt throw. The line is logged and
            // dropped.
            logic.logger.error("DnsUnionLogic", "parseIpInfo--Exception:", e)
            return null
        }
        return ipInfo
    }
}
