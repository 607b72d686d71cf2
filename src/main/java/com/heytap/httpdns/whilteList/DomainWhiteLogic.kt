/*
 * Keeps a list of white-listed domains, loaded from the local database and pulled from the
 * server's /getDNList endpoint, and answers whether a host is on it. Reads go through
 * databaseLoader into a cache shared by every instance. When no pull time is stored, or a missed
 * host finds the list empty, isHostWhite triggers requestNetList, which saves a non-empty server
 * list through the dao and records the pull time. refreshWhiteList runs the same pull on demand,
 * also replaces the memory copy and clears cached preferred IPs. One AtomicBoolean keeps the two
 * pull paths from running at the same time.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.Logger as AppLogger
import com.jalrovik.core.CacheLoader
import com.jalrovik.common.CacheCoreImpl as HttpDnsHost
import com.jalrovik.common.CacheCoreImpl as HttpDnsHostCache
import com.jalrovik.core.NetLoader
import com.jalrovik.api2.AppIdentity
import com.jalrovik.registry.WeakReferenceRegistry
import com.jalrovik.request.RequestBuilder as DnsRequest
import com.jalrovik.request.HttpDnsResult
import com.jalrovik.config5.HttpDnsServerConfig
import com.heytap.common.util.TimeMachine as TimeProvider
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.ServerHostClient
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * serverHost and statHelper may be null; with no serverHost, a pull yields no entries and nothing
 * is stored.
 */
class DomainWhiteLogic internal constructor(
    private val statContext: HttpDnsServerConfig,
    private val dnsConfig: HttpDnsConfig,
    internal val deviceResource: DeviceResource,
    private val dao: HttpDnsDao,
    private val serverHost: ServerHostClient?,
    private val statHelper: HttpStatHelper?
) {
    companion object {
        @Volatile
        private var sharedCache: HttpDnsHost<DomainWhiteEntity>? = null
    }

    private val logger: AppLogger by lazy {
        deviceResource.logger
    }

    private val cache: HttpDnsHost<DomainWhiteEntity> by lazy {
        // Only the instance that first creates the shared cache passes its executor; later
        // instances reuse that cache whatever their own executor is.
        val resourceManager = deviceResource.executor
        if (sharedCache == null) {
            synchronized(DomainWhiteLogic::class.java) {
                if (sharedCache == null) {
                    sharedCache = HttpDnsHostCache(resourceManager)
                }
            }
        }
        sharedCache!!
    }

    /**
     * Both pull paths claim this flag with compareAndSet, so a second caller does not wait: it
     * gets an empty list or false straight away.
     */
    private val requesting = AtomicBoolean(false)

    private val packageName: String by lazy {
        val appIdentity =
            HeyCenter.getService(AppIdentity::class.java)
        // orEmpty leaves the header value empty when the AppIdentity service or its channel is
        // null.
        appIdentity?.getChannel().orEmpty()
    }

    private val whiteRequest: DnsRequest<List<DomainWhiteEntity>?> by lazy {
        DnsRequest<List<DomainWhiteEntity>?>("/getDNList", true, mutableMapOf("TAP-APP" to packageName)).apply {
            // A null or empty parsed list counts as an invalid result.
            resultValidator = { list -> !list.isNullOrEmpty() }
            // Both branches return the same result object and differ only in the success flag sent
            // to the stats helper, so a failed result's body is still parsed.
            resultMapper = { serverHttpDnsResult: HttpDnsResult? ->
                val result = if (serverHttpDnsResult?.isSuccess == true) {
                    statHelper?.let { helper ->
                        helper.statDnsRequest(
                            url,
                            "",
                            dnsConfig.appId(),
                            deviceResource.context.packageName,
                            true,
                            dnsConfig.aug(),
                            serverHttpDnsResult.responseBody
                        )
                    }
                    serverHttpDnsResult
                } else {
                    statHelper?.let { helper ->
                        helper.statDnsRequest(
                            url,
                            "",
                            dnsConfig.appId(),
                            deviceResource.context.packageName,
                            false,
                            dnsConfig.aug(),
                            serverHttpDnsResult?.responseBody
                        )
                    }
                    serverHttpDnsResult
                }
                val h = result?.body
                h?.let { host ->
                    host.split(",")
                        .filter { it.isNotBlank() }
                        .map { DomainWhiteEntity(it) }
                }
            }
        }
    }

    /**
     * Uses the same key as requestNetList and the memoryCache puts in addWhiteList and
     * refreshWhiteList.
     */
    val databaseLoader: CacheLoader<DomainWhiteEntity> by lazy {
        cache.cacheLoader {
            dao.getWhiteDomainList()
        }.apply {
            cacheKey = "white_domain_cache_key"
        }
    }

    val requestNetList: NetLoader<DomainWhiteEntity> by lazy {
        cache.netLoader {
            // Only the caller that flips the flag from false to true sends the request.
            if (requesting.compareAndSet(false, true)) {
                try {
                logger.i(TAG, "send white list request.", null)
                // A null serverHost gives an empty list, which skips the store and pull-time
                // update below.
                val netList = (serverHost?.sendRequest(whiteRequest) ?: listOf<DomainWhiteEntity>())
                    .also {
                        // Only a non-empty list overwrites the database and the pull time, so
                        // after an empty pull the old time stays and the list still counts as
                        // expired.
                        if (it.isNotEmpty()) {
                            dao.updateWhiteDomainList(it)
                            saveLastPullTime()
                            logger.d(
                                TAG,
                                "get white list from net ," +
                                        "size is ${it.size}," +
                                        "update time ${
                                            SimpleDateFormat("yy-MM-dd HH:mm:ss-SSS").format(
                                                Date()
                                            )
                                        }"
                            )
                        }
                    }
                netList
                } finally {
                    // The flag is cleared on every path, including when request or
                    // updateWhiteDomainList throws.
                    requesting.set(false)
                }
            } else {
                logger.i(TAG, "has already request white ..", null)
                listOf()
            }
        }.also {
            // Expiry is decided by the stored pull time, not by when the cache was filled.
            it.isExpired = {
                isPullExpired()
            }
        }.also {
            it.cacheKey = "white_domain_cache_key"
        }
    }

    /**
     * Declared after the lazy properties that log with it, so those properties work only because
     * they first read TAG after construction.
     */
    private val TAG = "WhiteDnsLogic"

    private val sharePreferences =
        deviceResource.prefs

    fun isHostWhite(host: String): Boolean {
        // A value of 0 means no successful pull has been recorded.
        val lastPullTime = sharePreferences.getLong("dn_list_pull_time", 0)
        val localWhiteList = databaseLoader.get()
        // Exact, case-sensitive string match against the stored hosts.
        val hits = localWhiteList.map { it.host }.contains(host)
        return when {
            hits -> {
                logger.d(
                    TAG,
                    "host:$host hit cache ," +
                            "last update time is $lastPullTime"
                )
                // A hit still starts a first pull if none has been recorded. The answer comes from
                // the list read before fetch is called.
                if (lastPullTime == 0L) {
                    requestNetList.fetch()
                }
                true
            }
            else -> {
                // A miss triggers a pull only when nothing was ever pulled or the local list is
                // empty. Otherwise it returns false without asking the server.
                if (lastPullTime == 0L || localWhiteList.isEmpty()) {
                    logger.d(
                        TAG,
                        "host:$host not hit cache，" +
                                "local size is ${localWhiteList.size}," +
                                "last update time is $lastPullTime " +
                                "and will send request " +
                                ""
                    )
                    requestNetList.fetch()
                } else {
                    logger.d(
                        TAG,
                        "host:$host cache not hit ," +
                                "last update time is $lastPullTime"
                    )
                }
                false
            }
        }
    }

    /** Adds [host] to the stored white list and its memory copy; a host already listed is left as is. */
    @Synchronized
    fun addWhiteList(host: String) {
        val localWhiteList = databaseLoader.get()
        if (localWhiteList.any { it.host == host }) {
            return
        }
        // The database and the memory cache both get the same full list. The pull time is not
        // changed.
        val list = localWhiteList + DomainWhiteEntity(host)
        dao.updateWhiteDomainList(list)
        cache.memoryCache().put("white_domain_cache_key", list)
    }

    // The white list is pulled again once a week.
    @Synchronized
    fun isPullExpired(): Boolean {
        // Seven days is 604,800,000 ms. With no stored time the value is 0, so the list counts as
        // expired.
        val timePadding = TimeUnit.DAYS.toMillis(1 * 7)
        val lastPullTime = sharePreferences.getLong(
            "dn_list_pull_time",
            0
        )
        // The >= test means a pull exactly one week old already counts as expired.
        return TimeProvider.currentTimeMillis() - lastPullTime >= timePadding
    }

    @Synchronized
    private fun saveLastPullTime() {
        sharePreferences.edit()
            .putLong("dn_list_pull_time", TimeProvider.currentTimeMillis())
            .apply()
    }

    /**
     * Returns true only when the server sent a non-empty list. A busy flag, a missing serverHost
     * and an empty reply all give false.
     */
    fun refreshWhiteList(): Boolean {
        if (requesting.compareAndSet(false, true)) {
            try {
            logger.d(TAG, "resend white list request.")
            val result = serverHost?.sendRequest(whiteRequest)?.also {
                logger.d(
                    TAG,
                    "refresh white list from net ," +
                            "size is ${it.size}," +
                            "update time ${
                                SimpleDateFormat("yy-MM-dd HH:mm:ss-SSS").format(
                                    Date()
                                )
                            }"
                )
                // As in requestNetList, an empty reply changes nothing. A non-empty one also
                // replaces the memory copy, so the next databaseLoader read sees it.
                if (it.isNotEmpty()) {
                    dao.updateWhiteDomainList(it)
                    saveLastPullTime()
                    cache.memoryCache().put("white_domain_cache_key", it)
                    WeakReferenceRegistry.register(it.map { item ->
                        item.host
                    })
                    it.forEach { domainWhiteEntity ->
                        val cacheKey =
                            "${domainWhiteEntity.host}-${deviceResource.deviceInfo.getCarrierName()}-${dnsConfig.aug().ifBlank { "-1" }}"

                        val executor = deviceResource.executor
                        // Creates DnsIPServiceLogic's static cache the same double-checked way as
                        // this class's own cache, if nothing has created it yet.
                        if (DnsIPServiceLogic.sharedCache == null) {
                            synchronized(DnsIPServiceLogic::class.java) {
                                if (DnsIPServiceLogic.sharedCache == null) {
                                    DnsIPServiceLogic.sharedCache = HttpDnsHostCache(executor)
                                }
                            }
                        }
                        // Drop the preferred IP cached for the refreshed host.
                        DnsIPServiceLogic.sharedCache!!.memoryCache().get(cacheKey)
                            .map { addressInfo -> addressInfo.apply { latelyIp = null } }
                    }
                }
            }
            return result?.isNotEmpty() == true
            } finally {
                // The flag is cleared even when the request or the store throws, so later pulls
                // are not blocked.
                requesting.set(false)
            }
        }
        return false
    }
}
