/*
 * Connects a HeyCenter to an OkHttpClient.Builder from a HeyConfig. build registers the shared
 * services and this center's components, adjusts the builder's interceptors and DNS, and returns
 * the center. A task on the IO executor then runs getCloudConfig, which creates a
 * TangramConfigCtrl only when a cloud product id is set. It also registers header handlers that
 * exchange that product's config version with servers. The same task hands the controller to the
 * IPv6 switcher, trace settings, network detector, retry logic and GSLB logic, so these come into
 * effect only after build has already returned.
 */
package com.heytap.okhttp.extension

import android.content.Context
import android.content.SharedPreferences
import okhttp3.internal.Version
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.clientid.OpenIdHelper
import com.heytap.common.iinterface.HttpDns
import com.jalrovik.api2.AppIdentity as IApkInfo
import com.heytap.common.iinterface.IDevice
import com.jalrovik.api2.HeaderProvider as IReqHeaderChain
import com.jalrovik.api2.HttpClient
import com.jalrovik.api2.Registrar as IRspHeaderChain
import com.jalrovik.api2.Validator as IUrlParse
import com.jalrovik.api2.UserAgentInstaller
import com.heytap.common.iinterface.IUnexpectedCallback
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NetAccessPermission
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.jalrovik.config5.HttpDnsServerConfig as EnvironmentVariant
import com.jalrovik.cloudloader.CloudConfigLoader as IPSwitcher
import com.heytap.ipswitcher.StrategyInterceptor
import com.jalrovik.hostservice.HostService
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.jalrovik.api2.Sentinel as DetectListener
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.net.quiche.util.RustLog
import com.heytap.nearx.net.track.TrackUtil
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.retry.RetryUpdate
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.util.HttpUrlParse
import com.heytap.okhttp.trace.AppTraceInterceptor
import com.heytap.okhttp.trace.SettingUpdate
import com.heytap.trace.AppTraceImpl
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.internal.http3.QuicComponent

object HeyCenterHelper {

    private const val HTTPDNS = "Httpdns"
    internal const val GSLB = "GSLB"
    internal const val RETRY_URL = "RetryUrl"

    /**
     * Called from the background task in build, never on the caller's thread. It returns null when
     * cloudProductId is blank, and then registers no header handlers. Otherwise the controller is
     * built with default configs: a closure over the IPv6 and trace configs, plus the HostService,
     * SettingUpdate, RetryUpdate and GslbUpdate classes.
     */
    internal fun getCloudConfig(center: HeyCenter, config: HeyConfig): TangramConfigCtrl? {
        val iPv6Config = config.iPv6Config
        val appTraceConfig = config.appTraceConfig
        val statConfig = config.statConfig
        val env = config.apiEnv
        val product = config.cloudProductId
        val region = config.cloudRegion
        val logLevel = config.logLevel
        val channelId = config.channelId
        val builderNum = config.builderNum
        val context = center.context

        // isBlank treats a whitespace-only id such as "  " the same as an empty one, so no
        // controller is built.
        val ctrl = if (!product.isBlank()) {
            getCloudConfigBuilder(
                product,
                region,
                env,
                channelId,
                builderNum,
                logLevel,
                center,
                statConfig
            )
                .apply {
                    defaultConfigs(
                        HeyCenterHelperGetCloudConfigControlConfigClosure(iPv6Config, appTraceConfig),
                        HostService::class.java,
                        SettingUpdate::class.java,
                        RetryUpdate::class.java,
                        GslbUpdate::class.java
                    )
                }
                .build(context)
        } else null

        ctrl?.let {
            // handle app-control-version response header
            center.addResponseHeaderInterceptor(object : IRspHeaderChain {
                override fun register(url: String, headerGet: (String) -> String?) {
                    val controlVer = headerGet("TAP-APP-CONF-VER")
                    // The header is expected as "productId:version". For example, "p1:7" splits
                    // into ["p1", "7"], which notifies version 7 when product is "p1". Parts after
                    // the second are ignored. A missing header or one without a colon does
                    // nothing.
                    controlVer?.split(":")?.run {
                        if (size >= 2) {
                            val productId = first().toString()
                            // A version that is not an integer, such as "p1:x", gives null from
                            // toIntOrNull and goes through default() instead of throwing.
                            val version = get(1).toIntOrNull().default()
                            // Headers naming another product are ignored, so several centers with
                            // different products can share responses.
                            if (productId == product) ctrl.notifyProductUpdated(version)
                        }
                    }
                }
            })

            // set app-control-version header
            center.addRequestHeaderHandler(object : IReqHeaderChain {
                // Every request gets both headers whatever its url. A productVersion pair of
                // ("p1", 7) is sent as "p1:7", which is the same format the response handler above
                // parses.
                override fun headersFor(url: String): Map<String, String> {
                    val config = ctrl.productVersion()
                    val map = mapOf(
                        "TAP-APP-CONF-VER" to "${config.first}:${config.second}".default(),
                        "GSLB-OKHTTP" to Version.userAgent()
                    )
                    return map
                }
            })
        }
        return ctrl
    }

    /**
     * ApiEnv maps onto the controller's Env: a debug env selects TEST and anything else selects
     * RELEASE. Statistics use the stat config's sampleRatio, and cloud requests go through the
     * HttpClient service wrapped in a closure.
     */
    private fun getCloudConfigBuilder(
        product: String,
        region: String,
        env: ApiEnv,
        channelId: String,
        builderNum: String,
        level: LogLevel,
        center: HeyCenter,
        config: HttpStatConfig
    ): TangramConfigCtrl.Builder {
        val handler = HeyCenter.getService(HttpClient::class.java)
        // This unchecked cast requires the HttpClient service to be registered before this
        // builder runs; build() adds it before scheduling the cloud config fetch.
        val requestHandler = handler as HttpClient
        val client = HeyCenterHelperGetCloudConfigBuilderCloudClientClosure(requestHandler)
        return TangramConfigCtrl.Builder()
            .productId(product)
            .areaHost(DynamicAreaHost())
            .apiEnv(if (env.isDebug()) Env.TEST else Env.RELEASE)
            .logLevel(level)
            .setBuildInfo(ApkBuildInfo(channelId, builderNum, region))
            .statisticHandler(HeyCenterHelperGetCloudConfigBuilderClosure(config), config.sampleRatio)
            .exceptionHandler(HeyCenterHelperGetCloudConfigBuilderClosure2(center))
            .setHttpClient(client)
            .networkCallback(HeyCenterHelperGetCloudConfigBuilderClosure3())
    }

    private fun toLogLevel(level: LogLevel): RustLog.Level {
        return when (level) {
            LogLevel.LEVEL_DEBUG -> RustLog.Level.DEBUG
            LogLevel.LEVEL_INFO -> RustLog.Level.INFO
            LogLevel.LEVEL_WARNING -> RustLog.Level.WARN
            LogLevel.LEVEL_ERROR -> RustLog.Level.ERROR
            LogLevel.LEVEL_VERBOSE -> RustLog.Level.TRACE
            else -> RustLog.Level.ERROR
        }
    }

    /**
     * Returns null when config is null or the preferences cannot be opened, and throws when config
     * has no context. The builder is changed in place: its AppTraceInterceptor is replaced and its
     * Dns is set. Components registered by the background task, such as RetryLogic or
     * NetworkDetectorManager, may not exist yet when this returns.
     */
    fun build(builder: OkHttpClient.Builder, config: HeyConfig?): HeyCenter? {
        if (config == null) return null
        if (config.context == null) {
            throw IllegalArgumentException("ensure you have set correct application Context !!")
        }
        // create logger
        val logger = Logger(config.logLevel)
        if (null != config.logHook) {
            logger.setLogHook(config.logHook)
        }
        // create center
        val center = HeyCenter(config.context, logger)
        logger.d("HeyTap init", "config is $config")

        // These services are added through HeyCenter itself rather than through this center,
        // unlike the regComponent calls. They stay added even if build later returns null.
        HeyCenter.addService(IUrlParse::class.java, HttpUrlParse())
        HeyCenter.addService(
            HttpClient::class.java,
            OKHttpRequestHandler()
        )
        HeyCenter.addService(IApkInfo::class.java, ApkInfo(config.context, logger))

        val deviceInfo = DeviceInfo(
            config.context,
            logger,
            config.heyTapId.default(),
            config.allUseGlsbKey
        )
        center.regComponent(IDevice::class.java, deviceInfo)

        // An empty appId gives no suffix, while an appId of "abc" gives "_abc".
        val dbFileSuffix = if (config.appId.isEmpty()) config.appId else "_${config.appId}"

        // process info
        val processProperties = ProcessProperties(config.context, logger, config.appId)

        val prefs: SharedPreferences
        // A failure to open the preferences is logged, and the method returns null before any DNS,
        // stats or cloud config setup.
        try {
            prefs = config.context.getSharedPreferences(processProperties.prefName.value, Context.MODE_PRIVATE)
        } catch (t: Throwable) {
            logger.e("HeyTap init", t.message.default())
            return null
        }

        // The DAO is used only by HttpDnsCore below, but it is obtained whether or not DNS is
        // enabled.
        val dataBase = HttpDnsDao.Provider.getInstance(
            config.context,
            center.logger,
            processProperties.getProcessFlag(),
            dbFileSuffix
        )

        // init stats
        if (config.statConfig.enable) {
            // Created and registered only when stats are enabled; otherwise no HttpStatHelper
            // component exists for this center.
            HttpStatHelper(
                center,
                config.statConfig,
                prefs,
                deviceInfo
            ).apply {
                center.regComponent(HttpStatHelper::class.java, this)
            }
        }

        // A pool supplied in config takes priority. It runs the whitelist refresh and the whole
        // cloud config task.
        val ioExecutor = config.threadPool ?: HeyCenter.getIOExcPool()

        // The switcher is always created, but the interceptor is added only for IPv6. The switcher
        // is loaded later in the background, so early requests pass through an unloaded switcher.
        val ipSwitcher = IPSwitcher()
        if (config.iPv6Config.isEnabled()) { // ipv6 switcher
            center.addInterceptor(StrategyInterceptor(ipSwitcher, logger))
        }

        val appTraceImpl: AppTraceImpl? = if (config.appTraceConfig.isEnabled()) {
            // The same store is looked up again by product id in the background task and
            // initialized there with the controller.
            val traceSettingStore = TraceSettingCache.getStore(logger, config.cloudProductId)
            val appTrace = AppTraceImpl(traceSettingStore)
            // keep a single AppTraceInterceptor on the builder
            val iterator = builder.interceptors().iterator()
            // Removal uses the iterator so the interceptor list can be changed while it is walked.
            // This keeps repeated build calls on one builder from adding duplicate trace
            // interceptors.
            while (iterator.hasNext()) {
                val interceptor = iterator.next()
                if (interceptor is AppTraceInterceptor) {
                    iterator.remove()
                }
            }
            builder.addInterceptor(AppTraceInterceptor(logger, appTrace))
            appTrace
        } else null

        // Either the HttpDns switch or the external DNS config is enough to create the core; both
        // configs are passed in.
        if (config.httpDnsConfig.enableHttpDns || config.extDnsConf.enable) {
            val httpDnsCore =
                HttpDnsCore(
                    center,
                    EnvironmentVariant(config.apiEnv, config.httpDnsConfig.regionUpper),
                    config.httpDnsConfig,
                    config.extDnsConf,
                    dataBase,
                    prefs,
                    appTraceImpl,
                    ioExecutor
                )
            // The whitelist is refreshed only with network permission, but OpenIdHelper is
            // initialized in either case. Both steps happen only on this DNS-enabled path.
            ioExecutor.execute {
                if (NetAccessPermission.hasAccessNetPermission()) {
                    httpDnsCore.refreshWhiteList(false, false)
                }
                OpenIdHelper.init(config.context, logger)
            }
            center.regComponent(HttpDns::class.java, httpDnsCore)
        }

        // If creating the QUIC component throws, the error is logged and the center goes on
        // without QUIC.
        config.enableQuic.let {
            if (it) {
                try {
                    center.regComponent(QuicComponent::class.java, QuicComponent())
                } catch (t: Throwable) {
                    logger.e("HeyTap init", t.message.default())
                }
            }
        }

        // Order matters here: the controller is created first, because every step below reads it.
        ioExecutor.execute {
            // start fetch cloud config
            val ctrl = getCloudConfig(center, config)

            // ipv6 switcher
            if (config.iPv6Config.isEnabled() && ctrl != null) {
                // ctrl is null when cloudProductId is blank, in which case the IPv6 switcher
                // and tracing are not loaded from the cloud config.
                ipSwitcher.load(ctrl, center, config.cloudProductId)
            }

            // app trace
            if (config.appTraceConfig.isEnabled() && ctrl != null) {
                TraceSettingCache.getStore(logger, config.cloudProductId).initialize(ctrl)
            }

            // fetch detector
            if (config.enableNetDetect) {
                // Any failure while creating or registering the detector is swallowed, so the
                // center simply has no NetworkDetectorManager. The listener is registered only
                // after the manager succeeds.
                try {
                    val manager = HttpDetector.createManager(config.context, config.cloudProductId, ctrl!!)
                    center.regComponent(NetworkDetectorManager::class.java, manager)
                    config.detectListener?.let {
                        center.regComponent(DetectListener::class.java, it)
                    }
                } catch (ignore: Throwable) {
                }
            }

            // retrylogic
            if (!config.cloudProductId.isBlank()) {
                // The retry logic is taken from a per-product cache and registered as a component
                // before it receives the controller.
                RetryLogicCache.get(config.cloudProductId).apply {
                    center.regComponent(RetryLogic::class.java, this)
                    setCloudConfigCtrl(ctrl!!)
                }
            }

            // gslb
            if (!config.cloudProductId.isBlank()) {
                // GSLB logic is likewise cached per product id and is initialized with both the
                // controller and this center.
                GslbLogicCache.get(config.cloudProductId).initialize(ctrl!!, center)
            }

            // Exception tracking starts with the stats helper's app code, even when stats are
            // disabled.
            if (config.enableCollector) {
                TrackException.start(
                    HttpStatHelper.APP_CODE,
                    config.context
                )
            }
        }

        // A null or empty defUserAgent falls back to OkHttp's own user agent string.
        if (!config.defUserAgent.isNullOrEmpty()) {
            UserAgentInstaller.install(center, config.defUserAgent)
        } else {
            UserAgentInstaller.install(center, Version.userAgent())
        }

        config.unexpectedCallback?.let {
            center.regComponent(IUnexpectedCallback::class.java, it)
        }

        // Track V3 starts only when the app has network permission and TrackUtil reports V3 as
        // present.
        if (NetAccessPermission.hasAccessNetPermission() && TrackUtil.hasV3()) {
            TrackUtil.initTrackV3()
        }

        // the client's lookups go through the center, the system resolver being the local one
        builder.dns(DnsStub(center, Dns.SYSTEM))
        return center
    }
}
