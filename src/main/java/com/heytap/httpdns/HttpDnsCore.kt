/*
 * Connects HTTP DNS resolution to a HeyCenter. Construction builds the device resource, server
 * host manager and white-list logic and registers interceptors. When HTTP DNS or allnet DNS is
 * enabled, it also builds a combined DNS logic that serves unit sets and IP lists.
 * markResponseResult scores the IPs behind a finished request, stores them in one database
 * transaction and queues a MarkResultTask. reportConnectResult passes allnet results to the
 * process-wide AllnetHttpDnsLogic on that logic's own executor. Unit set and IP list calls go
 * through dnsCombineLogic and return null or false when it was never built.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.HttpDns
import com.jalrovik.api2.Validator
import com.jalrovik.common.CacheCoreImpl
import com.jalrovik.common.CacheCoreImpl as HttpDnsHost
import com.jalrovik.dispatch2.AllnetDispatchTask
import com.jalrovik.dispatch2.AllnetDnsConfig
import com.jalrovik.dnswhitelist.DomainWhiteInterceptor
import com.jalrovik.config5.HttpDnsServerConfig
import com.jalrovik.events.ConfigureParams
import com.jalrovik.events.ForegroundListener
import com.jalrovik.events.MarkResultTask
import com.jalrovik.events.NetworkChangeListener
import com.jalrovik.task.InitTask
import com.heytap.common.util.TimeMachine as TimeProvider
import com.jalrovik.diag.TraceUploader
import com.heytap.common.util.default
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.GslbHandler
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dns.DnsCombineInterceptor as DnsRefreshListener
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostClient
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.trace.AppTraceImpl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.Locale
import java.util.concurrent.ExecutorService

class HttpDnsCore(
    center: HeyCenter,
    private val eventSink: HttpDnsServerConfig,
    private val httpDnsConfig: HttpDnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    private val dao: HttpDnsDao,
    preferences: SharedPreferences,
    private val tracker: AppTraceImpl?,
    executor: ExecutorService?
) : HttpDns {

    companion object {
        @Volatile
        private var stringSource: HttpDnsHost<String>? = null

        /** Header cache shared by every DeviceResource (created once, see DeviceResource.headerCache). */
        @Volatile
        var headerCache: CacheCoreImpl<String>? = null
    }

    /**
     * Throws at construction if no IDevice component is registered.
     */
    internal val deviceResource: DeviceResource = DeviceResource(
        center.context,
        center.logger,
        preferences,
        center.getComponent(IDevice::class.java)!!,
        executor ?: HeyCenter.ioExecutor
    )

    /**
     * Null when no HttpStatHelper component is registered; the logic classes receive it as is.
     */
    private val statHelper: HttpStatHelper? = center.getComponent(HttpStatHelper::class.java)

    private val serverHostManager: ServerHostManager =
        ServerHostManager(eventSink, httpDnsConfig, deviceResource, dao, statHelper)

    /**
     * The client is built on its first read, which happens while domainWhiteLogic is constructed
     * just below, so serverHostManager must already be set by then.
     */
    private val dnsServiceClient by lazy {
        ServerHostClient(eventSink, deviceResource.logger, null, DnsServerHostGet.dnsServerHost(eventSink, serverHostManager), deviceResource)
    }

    val domainWhiteLogic: DomainWhiteLogic = DomainWhiteLogic(
        eventSink,
        httpDnsConfig,
        deviceResource,
        dao,
        dnsServiceClient,
        statHelper
    )

    private val glsbHandler by lazy { GslbHandler(this) }

    /**
     * Set only when HTTP DNS or allnet DNS is enabled at construction; callers fall back to null,
     * false or an empty string when it stays null.
     */
    internal var dnsCombineLogic: DnsCombineLogic? = null

    init {
        (executor ?: HeyCenter.ioExecutor).execute(InitTask(2, this))
        // The white-list interceptor is added whatever the DNS flags say, so inWhiteList and
        // markResponseResult always have a DomainWhiteLogic to ask.
        center.addInterceptor(DomainWhiteInterceptor(domainWhiteLogic, center.logger))
        if (httpDnsConfig.enableHttpDns || allnetDnsConfig.enable) {
            // Shares the dao, device resource and lazily built dnsServiceClient with the
            // white-list logic.
            val logic = DnsCombineLogic(
                eventSink,
                httpDnsConfig,
                deviceResource,
                dao,
                dnsServiceClient,
                statHelper
            )
            center.addInterceptor(
                DnsRefreshListener(logic, center.logger, httpDnsConfig.enableHttpDns, allnetDnsConfig.enable)
            )
            dnsCombineLogic = logic
            DomainUnitLogic(httpDnsConfig, deviceResource, dao)
            DnsIPServiceLogic(httpDnsConfig, deviceResource, dao)
        }
        if (allnetDnsConfig.enable) {
            val region = allnetDnsConfig.region
            val appId = allnetDnsConfig.appId
            val appSecret = allnetDnsConfig.appSecret
            // AllnetHttpDnsLogic.instance is shared by every core in the process, so only the
            // first core with allnet enabled creates it; region, appId and secret from later cores
            // are not used.
            if (AllnetHttpDnsLogic.instance == null) {
                synchronized(AllnetHttpDnsLogic::class.java) {
                    if (AllnetHttpDnsLogic.instance == null) {
                        // The region is upper-cased with the default locale, so "cn" becomes "CN".
                        val serverConfig = HttpDnsServerConfig(ApiEnv.RELEASE, region.uppercase(Locale.getDefault()))
                        // Provider hands back the shared HttpDnsDao if one already exists, in
                        // which case these arguments have no effect and allnet uses the same
                        // database.
                        val allnetDao = HttpDnsDao.Provider.getInstance(center.context, null, "", "")
                        AllnetHttpDnsLogic.instance = AllnetHttpDnsLogic(
                            serverConfig,
                            allnetDao,
                            deviceResource,
                            AllnetDnsConfig(true, region, appId, appSecret)
                        )
                    }
                }
            }
        }
        center.foregroundListeners.add(ForegroundListener(this))
        center.networkListeners.add(NetworkChangeListener(this))
    }

    override fun markResponseResult(
        host: String,
        port: Int?,
        ip: String,
        success: Boolean,
        errorMsg: String
    ) {
        // Hosts outside the white list are neither scored, stored nor reported.
        if (!domainWhiteLogic.isHostWhite(host)) {
            return
        }
        // With no combine logic or no cached entry, a fresh HTTP-type AddressInfo for the current
        // carrier is used, whose ipList the filter below reads.
        val requestTime = dnsCombineLogic?.dnsIpServiceLogic?.getAddressInfo(host)
            ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), deviceResource.deviceInfo.getCarrierName())
        val curCarrier = deviceResource.deviceInfo.getCarrierName()
        // An empty string stands for a host with no known unit set.
        val aug = dnsCombineLogic?.domainUnitLogic?.getDnUnitSet(host) ?: ""
        // Only IPs for the current carrier whose resolved addresses include the reported ip are
        // marked. A null port matches every such IP; otherwise only IPs with that port are marked.
        val itr = requestTime.ipList.filter { info ->
            val addresses = info.inetAddressList?.map { it.hostAddress }
            info.carrier.equals(curCarrier, false) && addresses != null && addresses.contains(ip)
        }.filter {
            port == null || port == it.port
        }.mapNotNull {
            val logger = deviceResource.logger
            // On success every matching IP becomes latelyIp in turn, so the last match wins, but
            // only IPs whose markSuccess returns true are kept for storing.
            if (success) {
                requestTime.latelyIp = it
                if (it.markSuccess()) {
                    logger.debug("HttpDnsCore", "mark ip success:$it")
                    it
                } else null
            } else {
                // Each matching IP is marked failed with a count of 1 and the current time, and
                // all of them are kept for storing.
                it.markFailed(1, TimeProvider.currentTimeMillis(), errorMsg)
                logger.warn("HttpDnsCore", "mark IP failed:$it", null)
                it
            }
        }
        try {
            // The marked IPs are copied and written in one transaction; a database error is logged
            // and the mark task below still runs.
            dao.database.transaction(TraceUploader(ArrayList(itr), dao, 8)::onDatabaseEvent)
        } catch (e: Exception) {
            dao.logger?.error("HttpDnsDao", "updateIpInfo sqlite error", null)
        }
        // Queued after the write, with the success flag and the unit set read before scoring.
        deviceResource.executor.execute(MarkResultTask(requestTime, success, this, aug))
    }

    override fun reportConnectResult(
        url: String,
        port: String,
        dnsType: Int,
        sequential: Boolean,
        enable: Boolean,
        msg: String
    ) {
        // Only allnet-type results are handled; every other DNS type returns at once.
        if (dnsType != DnsType.TYPE_HTTP_ALLNET.value()) {
            return
        }
        val params = ConfigureParams().apply {
            this.enable = enable
            this.sequential = sequential
            this.msg = msg
        }
        if (allnetDnsConfig.enable) {
            // Dispatched only when allnet is enabled in config, the shared instance exists and is
            // enabled, and the url is not empty.
            AllnetHttpDnsLogic.instance?.takeIf {
                it.enabled
            }?.takeIf {
                url.isNotEmpty()
            }?.let { logic ->
                logic.threadExecutor.execute(AllnetDispatchTask(logic, url, port, params, 0))
            }
        }
    }

    // 1 when the host goes through HttpDns, 0 when it does not.
    override fun getMaxRetryTime(host: String): Int {
        if (!httpDnsConfig.enableHttpDns && !allnetDnsConfig.enable) {
            return 0
        }
        val validator = HeyCenter.getService(Validator::class.java)
        // A white-listed host with HTTP DNS on gives 1. Otherwise, if the host is not accepted by
        // the validator (a missing validator counts as not accepting) and allnet is on, the answer
        // depends on whether the shared allnet logic is enabled.
        val isTapHttp = if (httpDnsConfig.enableHttpDns && domainWhiteLogic.isHostWhite(host)) {
            1
        } else if (validator?.accepts(host) != true && allnetDnsConfig.enable) {
            (AllnetHttpDnsLogic.instance?.let { if (it.enabled) 1 else 0 }).default()
        } else {
            0
        }
        return isTapHttp
    }

    /**
     * The result comes straight from domainWhiteLogic.refreshWhiteList, whatever the two flags
     * say.
     */
    override fun refreshWhiteList(inPollEvent: Boolean, isGlsbCall: Boolean): Boolean {
        val force = true
        val refresh = { domainWhiteLogic.refreshWhiteList() }
        return refresh()
    }

    override fun inWhiteList(host: String): Boolean = domainWhiteLogic.isHostWhite(host)

    /** Asks the server for a new unit set of [host] together with its IP list. */
    override fun refreshDnUnitSet(host: String, inPollEvent: Boolean): Boolean =
        dnsCombineLogic?.refreshDnUnitAndDnsList(host, refreshSet = true) ?: false

    override fun getDnUnitSet(host: String): String? = dnsCombineLogic?.domainUnitLogic?.getDnUnitSet(host)

    /** Fetches the IP list of [host] again. */
    override fun updateDnsList(host: String, inActiveCall: Boolean): Boolean =
        dnsCombineLogic?.refreshDnUnitAndDnsList(host) ?: false

    /**
     * Stores [dnUnitSet] as the unit set of [host] until [expiredTime]; with [refreshIps] the IP
     * list is fetched again for the new set.
     */
    override fun saveDnUnitSet(host: String, dnUnitSet: String, expiredTime: Long, dnsType: String?, refreshIps: Boolean): Boolean {
        // The entity carries the config aug and the device adg, so it matches the rows that
        // queryDomainUnitList reads by host and aug.
        val entity = DomainUnitEntity(dnUnitSet, expiredTime, host, httpDnsConfig.aug(), deviceResource.deviceInfo.adg())
        dao.updateDnUnitSet(entity)
        // The memory cache is updated right after the database, so getDnUnitSet sees the new set
        // without reloading.
        dnsCombineLogic?.domainUnitLogic?.let { it.cache.memoryCache().put(it.cacheKey(host), listOf(entity)) }
        // With refreshIps the result is updateDnsList's, which is false when no combine logic
        // exists.
        return if (refreshIps) updateDnsList(host, inActiveCall = true) else true
    }

    override fun saveWhiteList(host: String) {
        domainWhiteLogic.addWhiteList(host)
    }
}
