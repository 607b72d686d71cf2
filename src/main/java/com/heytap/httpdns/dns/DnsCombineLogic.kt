/*
 * Resolves a host to cached IP entries and refreshes a host's domain unit set and IP list from a
 * server. dnsIpServiceProceed reads the host's AddressInfo through dnsIpServiceLogic. It prefers
 * its latelyIp, then filters the stored list by port, carrier and unit set, orders the result and
 * attaches InetAddress objects. refreshDnUnitAndDnsList sends a "/v2/d" request, then writes the
 * returned unit set and IP list to the memory caches and to httpDnsDao. refreshingHosts is shared
 * by all refreshes so that only one refresh per cache key runs at a time.
 */
package com.heytap.httpdns.dns

import com.jalrovik.address.isEmailAddress
import com.jalrovik.address.isPhoneNumber
import com.jalrovik.address.isPhoneOrEmail
import com.jalrovik.address.parseIpv4Address
import com.jalrovik.country.AcPushDispatchRunnable
import com.jalrovik.config5.HttpDnsServerConfig
import com.jalrovik.registry.WeakReferenceRegistry
import com.heytap.httpdns.dnsList.DnsIndex as DnsQuery
import com.jalrovik.request.RequestBuilder as DnsRequest
import com.heytap.common.util.TimeMachine as TimeProvider
import kotlin.collections.randomOrNull as pickRandom
import com.heytap.common.bean.DnsType
import com.heytap.common.util.weightedShuffleDefault
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.ServerHostClient
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import okhttp3.httpdns.IpInfo

/**
 * httpDnsDbExecutor is read only for its region, sent with each refresh request. When
 * serverHostRequester is null, every refresh yields no response and returns false.
 */
internal class DnsCombineLogic(
    val httpDnsDbExecutor: HttpDnsServerConfig,
    val httpDnsConfig: HttpDnsConfig,
    val envParam: DeviceResource,
    val httpDnsDao: HttpDnsDao,
    val serverHostRequester: ServerHostClient?,
    val statHelper: HttpStatHelper?
) {
    /**
     * Built from the same config, environment and DAO as dnsIpServiceLogic. It supplies the stored
     * unit set sent with requests and the memory cache updated from responses.
     */
    val domainUnitLogic = DomainUnitLogic(
        httpDnsConfig,
        envParam,
        httpDnsDao
    )
    /**
     * Source of cached AddressInfo and of the cache key (host plus carrier) used for both memory
     * cache writes and refreshingHosts.
     */
    val dnsIpServiceLogic = DnsIPServiceLogic(
        httpDnsConfig,
        envParam,
        httpDnsDao
    )

    /**
     * Resolved on first use, so envParam.logger is not read during construction.
     */
    val logger by lazy {
        envParam.logger
    }

    /**
     * Holds the cache keys of refreshes in progress. add returns false for a key already present,
     * so a concurrent second refresh for that key does nothing and returns false.
     */
    private val refreshingHosts = ConcurrentSkipListSet<String>()

    /**
     * Returns (status, entries, action). Status is 0 when the late IP or a non-expired entry
     * matched, 2 when only expired entries matched, and 1 when nothing matched. The action is a
     * no-op except with status 2, where invoking it writes the expired-entry removal to the
     * database.
     */
    fun dnsIpServiceProceed(
        query: DnsQuery,
        preDnUnitSet: String
    ): Triple<Int, List<IpInfo>, () -> Unit> {
        // Replaced only in the all-expired branch below; every other path returns this no-op.
        var clearExpireIp: () -> Unit = {}
        val dnsResult = ArrayList<IpInfo>()
        val carrier = envParam.deviceInfo.getCarrierName()
        // With nothing cached, a new AddressInfo is built for the host with TYPE_HTTP and the
        // carrier, or an empty string when the carrier is null.
        val addressInfo = dnsIpServiceLogic.getAddressInfo(query.host)
            ?: AddressInfo(query.host, DnsType.TYPE_HTTP.value(), carrier ?: "")
        // try to match late Ip
        val lateIpInfo = addressInfo.latelyIp
        // A missing query port counts as 80 here and in every port comparison below.
        if (lateIpInfo != null && eligibleForLateIp(
                lateIpInfo,
                query.port ?: 80,
                preDnUnitSet,
                carrier
            )
        ) {
            // The entry is added before the expiry check, so an expired late IP falls through with
            // it still in dnsResult.
            dnsResult.add(lateIpInfo)
            if (!lateIpInfo.isExpire()) {
                if (dnsResult.size > 0) {
                    logger.debug(
                        "DnsUnionLogic",
                        "late Ip cache hit :$dnsResult"
                    )
                    return Triple(0, dnsResult, clearExpireIp)
                }
            }
        }
        // Removes an expired late IP left from the block above before the list is rebuilt.
        dnsResult.clear()

        // copy IPs stored with port 0 to the requested port, unless such a copy already exists
        val extraUpdateList = mutableListOf<IpInfo>()
        addressInfo.ipList.forEach {
            // Passing port 0 selects entries stored with port 0. Example: a port-0 entry and a
            // query for port 443 produce a copy with port 443 that keeps every other field.
            if (eligibleForLateIp(it, 0, preDnUnitSet, carrier)) {
                val altIpInfo = IpInfo(
                    it.host,
                    it.dnsType,
                    it.ttl,
                    it.carrier,
                    it.ip,
                    query.port ?: 80,
                    it.weight,
                    it.dnUnitSet,
                    it.failCount,
                    it.failTime,
                    it.failMsg,
                    it.expire,
                    it.inetAddress,
                    it.inetAddressList
                )
                extraUpdateList.add(altIpInfo)
                // Uses the same carrier and unit set test as eligibleForLateIp but without the
                // recent-failure check. An existing entry for the requested port therefore
                // suppresses the copy even if that entry failed recently.
                for (ipinfo in addressInfo.ipList) {
                    if ((it.ip == ipinfo.ip) &&
                                (query.port ?: 80) == ipinfo.port &&
                                ipinfo.carrier.equals(
                                    carrier ?: "",
                                    ignoreCase = true
                                ) &&
                                ((preDnUnitSet.isEmpty() || ipinfo.dnUnitSet.isNullOrBlank()) ||
                                        (ipinfo.dnUnitSet ?: "").equals(
                                            preDnUnitSet,
                                            ignoreCase = true
                                        ))
                    ) {
                        extraUpdateList.remove(altIpInfo)
                    }
                }
            }
        }
        if (extraUpdateList.isNotEmpty()) {
            // The copies are persisted and put in the memory cache, so later calls find them
            // directly. They also become eligible in the filter below.
            addressInfo.ipList.addAll(extraUpdateList)
            httpDnsDao.updateAddressInfos(addressInfo)
            //更新内存数据
            val key = dnsIpServiceLogic.cacheKey(addressInfo.host, addressInfo.carrier)
            dnsIpServiceLogic.cache.memoryCache()
                .put(key, listOf(addressInfo))
        }

        //根据条件筛选ip地址
        val carrierEligibleIpInfoList = addressInfo.ipList.filter {
            eligibleForLateIp(it, query.port ?: 80, preDnUnitSet, carrier)
        }
        // Eligible entries that are not expired; the eligible list may still hold expired ones.
        val availableIpInfoList = carrierEligibleIpInfoList.filter { !it.isExpire() }

        var selectedIpInfo: IpInfo? = null
        //尝试相同机房的可用的IP列表
        if (availableIpInfoList.isNotEmpty()) {
            // The pick is random, so the first returned entry can differ between calls with the
            // same cache.
            selectedIpInfo = availableIpInfoList.pickRandom() ?: availableIpInfoList.first()
        } else if (carrierEligibleIpInfoList.isNotEmpty()) {
            selectedIpInfo = carrierEligibleIpInfoList.pickRandom() ?: availableIpInfoList.first()
        }

        selectedIpInfo?.let {
            dnsResult.add(it)
            // The picked entry leads, followed by the other eligible entries in stored order,
            // expired ones included. Example: eligible [A, B, C] with B picked gives [B, A, C].
            dnsResult.addAll(carrierEligibleIpInfoList.filter { ipInfo -> !it.equals(ipInfo) })
        }

        // all matching IPs expired: drop expired IPs from the memory cache, the database is updated by the returned action
        var status = 0
        if (dnsResult.isNotEmpty()) {
            if (availableIpInfoList.isEmpty()) {
                logger.debug(
                    "DnsUnionLogic",
                    "all match ip expire:$carrierEligibleIpInfoList"
                )
                // Compares expire against the current time directly and scans every stored entry,
                // not only the eligible ones. dnsResult keeps its references, so the caller still
                // receives the expired entries.
                val expireIpInfo = addressInfo.ipList.filter {
                    it.expire < TimeProvider.currentTimeMillis()
                }
                addressInfo.ipList.removeAll(expireIpInfo)
                val key = dnsIpServiceLogic.cacheKey(addressInfo.host, addressInfo.carrier)
                dnsIpServiceLogic.cache.memoryCache().put(key, listOf(addressInfo))
                clearExpireIp = { httpDnsDao.updateAddressInfos(addressInfo) }
                // The database still holds the removed entries until the caller runs the returned
                // action.
                status = 2
            }
        }

        if (dnsResult.isNotEmpty()) {
            logger.debug("DnsUnionLogic", "ip list cache hit :ip info $dnsResult")
            if (dnsResult.isNotEmpty()) {
                // Entries whose ip passes isPhoneOrEmail keep their order at the front. The rest
                // are appended in the order produced by weightedShuffleDefault. Example: [X, Y, Z]
                // with only X passing gives X, then Y and Z in weighted order.
                val ipResults = dnsResult.filter { it.ip.isPhoneOrEmail() }
                val finalResults = ipResults.toMutableList()
                val resultList = dnsResult.filter { !it.ip.isPhoneOrEmail() }
                val weightedResults = ArrayList(resultList)
                finalResults.addAll(weightedResults.weightedShuffleDefault())
                // create the InetAddress objects for the results
                for (ipInfo in finalResults) {
                    try {
                        // Builds the address from the parsed ip bytes and the host name, and keeps
                        // any inetAddress or list the entry already holds.
                        if (ipInfo.ip.isPhoneNumber()) {
                            val inetAddress =
                                InetAddress.getByAddress(ipInfo.host, ipInfo.ip.parseIpv4Address())
                            if (ipInfo.inetAddress == null) {
                                ipInfo.inetAddress = inetAddress
                            }
                            if (ipInfo.inetAddressList == null) {
                                ipInfo.inetAddressList =
                                    CopyOnWriteArrayList(listOf(inetAddress))
                            }
                        } else if (ipInfo.ip.isEmailAddress()) {
                            val inetAddress = InetAddress.getByName(ipInfo.ip)
                            if (ipInfo.inetAddress == null) {
                                ipInfo.inetAddress = inetAddress
                            }
                            if (ipInfo.inetAddressList == null) {
                                // This branch sets a list holding the built address, so such an
                                // entry passes the non-empty filter below.
                                ipInfo.inetAddressList =
                                    CopyOnWriteArrayList(listOf(inetAddress))
                            }
                        } else {
                            // Unlike the branches above, this branch overwrites both inetAddress
                            // and inetAddressList with the result of getAllByName.
                            val inetAddresses = InetAddress.getAllByName(ipInfo.ip)
                            if (inetAddresses != null && inetAddresses.isNotEmpty()) {
                                ipInfo.inetAddress = inetAddresses.toList().first()
                                ipInfo.inetAddressList =
                                    CopyOnWriteArrayList(inetAddresses.toList())
                                break
                            }
                        }
                    } catch (e: UnknownHostException) {
                        // The failing entry is still in the list and is dropped by the filter
                        // below unless it already held a non-empty address list.
                        logger.warn(
                            "DnsUnionLogic",
                            "create inetAddress fail " + ipInfo.ip
                        )
                    }
                }
                dnsResult.clear()
                // Only entries with a non-empty inetAddressList are returned. The status chosen
                // above is kept even if this leaves the list empty.
                dnsResult.addAll(finalResults.filter { it.inetAddressList?.isNotEmpty() == true })
            }
            if (dnsResult.isEmpty()) {
                logger.debug(
                    "DnsUnionLogic",
                    "cname list can not be explained"
                )
            }
            return Triple(status, dnsResult, clearExpireIp)
        }

        logger.debug(
            "DnsUnionLogic",
            "ip list cache not hit"
        )

        // Status 1: no stored entry passed the port, carrier, unit set and failure checks.
        return Triple(
            1,
            emptyList(),
            clearExpireIp
        )
    }

    /**
     * An entry qualifies when it has not failed within 1800000 ms (30 minutes) and its port equals
     * the given one. Its carrier must equal the given carrier ignoring case, with null treated as
     * an empty string. For the unit set, an empty preDnUnitSet or a blank entry set matches
     * anything; otherwise the sets must be equal ignoring case, so an entry with set "a" is
     * excluded for preDnUnitSet "b".
     */
    private fun eligibleForLateIp(
        ipInfo: IpInfo,
        port: Int,
        preDnUnitSet: String,
        carrier: String?
    ) = !ipInfo.isFailedRecently(1800000L) && port == ipInfo.port && ipInfo.carrier.equals(
        carrier ?: "",
        ignoreCase = true
    ) && (preDnUnitSet.isEmpty() || ipInfo.dnUnitSet.isNullOrBlank() || (ipInfo.dnUnitSet ?: "").equals(
        preDnUnitSet,
        ignoreCase = true
    ))

    //更新本地数据库缓存
    fun refreshDnUnitAndDnsList(
        addressInfo: AddressInfo,
        sleep: Boolean = false,
        runSynchronously: Boolean = false,
        refreshSet: Boolean = false,
        actionBefore: () -> Unit = {}
    ): Boolean {
        // The lambda's Boolean is true only when the response gave a non-blank unit set and a
        // non-empty IP list.
        val runnable = {
            var result: Pair<String?, List<IpInfo>?>? = null
            val key = dnsIpServiceLogic.cacheKey(addressInfo.host, addressInfo.carrier)
            if (refreshingHosts.add(key)) {
                try {
                // The carrier is read once per run and handed to the parser inside this holder.
                val ipInfo = Ref.ObjectRef<String>().apply {
                    this.element = envParam.deviceInfo.getCarrierName() ?: ""
                }
                if (sleep) {
                    // The one-second delay runs on whichever thread executes the lambda, including
                    // the caller's when runSynchronously is true.
                    Thread.sleep(1000)
                }
                val host = addressInfo.host
                val path = "/v2/d"
                val request = DnsRequest<Pair<DomainUnitEntity, List<IpInfo>>?>(path, true).apply {
                    // A response counts as valid only with a domain unit entity and at least one
                    // IP entry.
                    resultValidator = {
                        it?.first != null && it.second?.isNotEmpty() == true
                    }
                    this.resultMapper = CombineRequestResponseParser(
                        ipInfo,
                        addressInfo,
                        this@DnsCombineLogic,
                        path,
                        host
                    )
                    addParam(
                        "dn", host ?: ""
                    )
                    addParam(
                        "region",
                        httpDnsDbExecutor.region
                    )
                    addParam(
                        "adg",
                        envParam.deviceInfo.adg()
                    )
                    // With no stored unit set for the host, the literal "special-null-set" is
                    // sent. Otherwise the set is fetched again and sent as its toString form.
                    val set = domainUnitLogic.getDnUnitSet(host ?: "")
                    if (set == null || set.isEmpty()) {
                        addParam(
                            "set",
                            "special-null-set"
                        )
                    } else {
                        val setList = domainUnitLogic.getDnUnitSet(host ?: "")
                        addParam("set", setList.toString())
                    }
                    addParam(
                        "refreshSet",
                        "$refreshSet"
                    )
                    // The aug parameter is omitted when the config returns an empty string.
                    val aug = httpDnsConfig.aug()
                    if (aug.isNotEmpty()) {
                        addParam(
                            "aug",
                            aug
                        )
                    }
                }
                // A null requester or a null response leaves result null, so the lambda returns
                // false.
                val response: Pair<DomainUnitEntity?, List<IpInfo>?>? =
                    serverHostRequester?.sendRequest(request)
                if (response != null) {
                    val domainResponse = response.first
                    if (domainResponse != null) {
                        val unitKey = domainUnitLogic.cacheKey(addressInfo.host)
                        val unitCache = domainUnitLogic.cache.memoryCache()
                        // The entry is removed first and re-added only for a non-blank set. A
                        // blank set therefore leaves no memory entry, and the database row is
                        // cleared using the host and aug.
                        unitCache.remove(unitKey)
                        if (!domainResponse.dnUnitSet.isBlank()) {
                            unitCache.put(unitKey, listOf(domainResponse))
                        }
                        if (domainResponse.dnUnitSet.isBlank()) {
                            httpDnsDao.clearDnUnitSet(addressInfo.host, httpDnsConfig.aug())
                        } else {
                            httpDnsDao.updateDnUnitSet(domainResponse)
                        }
                    }
                    // Only a non-blank set is reported; null here makes the Boolean result false.
                    val set =
                        if (domainResponse != null && !domainResponse.dnUnitSet.isNullOrBlank()) {
                            domainResponse.dnUnitSet
                        } else {
                            null
                        }
                    val ipInfoList = response.second
                    var resultIpList = ipInfoList
                    // A null or empty list leaves the IP caches and database untouched and is
                    // returned as is, which makes the result false.
                    if (ipInfoList != null && ipInfoList.isNotEmpty()) {
                        val intersectionList = mutableListOf<IpInfo>()

                        val memoryCache = dnsIpServiceLogic.cache.memoryCache()
                        // Uses the same key as refreshingHosts, so it reads the IP list held
                        // before this refresh.
                        val cache = memoryCache.get(key).firstOrNull()
                        cache?.ipList?.let { originalIpInfos ->
                            originalIpInfos.forEach {
                                // recently failed cached IPs that are returned again take the new expire time and weight
                                if (it.isFailedRecently()) {
                                    // Matches on ip alone, ignoring port. A cached entry is
                                    // appended once per matching new entry, so the list can hold
                                    // both the new entry and the older one.
                                    for (newIpInfo in ipInfoList) {
                                        if (newIpInfo.ip == it.ip) {
                                            it.expire = newIpInfo.expire
                                            it.weight = newIpInfo.weight
                                            intersectionList.add(it)
                                        }
                                    }
                                }
                            }
                        }

                        //拼接可用的过期的IP地址
                        val combineIpList = ipInfoList.toMutableList()
                        combineIpList.addAll(intersectionList)

                        addressInfo.ipList.clear()
                        addressInfo.ipList.addAll(combineIpList)
                        // Cleared so dnsIpServiceProceed does not return the previous late IP
                        // before choosing from the new list.
                        addressInfo.latelyIp = null
                        //更新内存的数据
                        memoryCache.put(key, listOf(addressInfo))
                        //更新数据库数据
                        httpDnsDao.updateAddressInfos(addressInfo)

                        logger.debug(
                            "DnsUnionLogic",
                            "notify ${addressInfo.host} ip list change " + "to client for evict the connection "
                        )

                        // Only the ips from the server response are reported, not the re-added
                        // cached entries.
                        WeakReferenceRegistry.notifyIpListChanged(
                            addressInfo.host,
                            ipInfoList.map { it.ip }
                        )
                        resultIpList = addressInfo.ipList
                    }
                    result = Pair(set, resultIpList)
                }
                } finally {
                    // The key is released on every path, including when an exception is thrown.
                    refreshingHosts.remove(key)
                }
            }
            result?.first != null && result.second?.isNotEmpty() == true
        }

        // The synchronous path runs actionBefore first and returns the lambda's result. The
        // asynchronous path hands both to the executor and returns false at once, whatever the
        // refresh later achieves.
        return if (runSynchronously) {
            actionBefore.invoke()
            runnable.invoke()
        } else {
            envParam.executor.execute(AcPushDispatchRunnable(2, actionBefore, runnable))
            false
        }
    }

    /**
     * Unlike the AddressInfo overload, this one runs synchronously by default. It loads or builds
     * the host's AddressInfo the same way dnsIpServiceProceed does before delegating.
     */
    fun refreshDnUnitAndDnsList(
        host: String,
        sleep: Boolean = false,
        runSynchronously: Boolean = true,
        refreshSet: Boolean = false,
        actionBefore: () -> Unit = {}
    ): Boolean {
        val carrier = envParam.deviceInfo.getCarrierName()
        val addressInfo =
            dnsIpServiceLogic.getAddressInfo(host) ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), carrier ?: "")
        return refreshDnUnitAndDnsList(
            addressInfo,
            sleep,
            runSynchronously,
            refreshSet,
            actionBefore
        )
    }
}
