/*
 * Wires a HeyCenter to the cloud config controller and the per-feature logic objects at startup. A
 * TangramConfigCtrl is built only when the cloud product id is non-blank. It then feeds the
 * version header interceptors and each feature logic. Each logic comes from a per-product cache,
 * is registered with HeyCenter first, and is then subscribed to the controller. Network detection
 * and the exception collector also depend on HeyConfig flags.
 */
package com.jalrovik.httpext

import com.jalrovik.api2.HttpClient
import com.jalrovik.api2.Sentinel
import com.jalrovik.cloudloader.CloudConfigLoader
import com.jalrovik.config.ConnectionsConfig
import com.jalrovik.gslb.GslbConfig
import com.jalrovik.hostservice.HostService as IPv6CloudConfig
import com.heytap.common.Logger as AppLogger
import com.jalrovik.quic.QuicConfig
import com.jalrovik.retry.RetryUrlConfig
import com.jalrovik.config.CallTimeoutsConfig
import com.jalrovik.zi.SampleRatioProvider
import com.heytap.httpdns.env.ApiEnv
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.HeyConfig
import com.heytap.okhttp.extension.connection.ConnectionConfigLogic
import com.heytap.okhttp.extension.connection.ConnectionLogicCache
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleLogicCache
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogic
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogicCache
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.timeouts.TimeoutsLogic
import com.heytap.okhttp.extension.timeouts.TimeoutsLogicCache
import com.heytap.okhttp.extension.tlsreuse.TlsConfigCache
import com.heytap.okhttp.extension.tlsreuse.TlsConfigLogic
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogic
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogicCache

/**
 * Both heyConfig and config are HeyConfig instances. Most settings come from heyConfig, while
 * config is what the connection and timeout logics receive.
 */
internal fun initHeyCenter(
    center: HeyCenter,
    heyConfig: HeyConfig,
    cloudConfigLoader: CloudConfigLoader,
    logger: AppLogger,
    config: HeyConfig
) {
    // This renames the calling thread, and the new name stays after the function returns.
    Thread.currentThread().name = "HeyCenterHelper"

    val iPv6Config = heyConfig.iPv6Config
    val appTraceConfig = heyConfig.appTraceConfig
    val statConfig = heyConfig.statConfig

    val apiEnv = heyConfig.apiEnv
    val cloudProductId = heyConfig.cloudProductId
    val cloudRegion = heyConfig.cloudRegion
    val logLevel = heyConfig.logLevel
    val channelId = heyConfig.channelId
    val builderNum = heyConfig.builderNum

    /**
     * 初始化cloudConfig。productId不为空时，才初始化cloudConfig。
     */
    val configCtrl = if (!cloudProductId.isBlank()) {
        //get configCtrl
        val httpClient = HeyCenter.getService(HttpClient::class.java) as HttpClient
        TangramConfigCtrl.Builder()
            .productId(cloudProductId)
            .areaHost(DynamicAreaHost())
            .apply {
                apiEnv(
                    when (apiEnv) {
                        // DEV and TEST both select the test environment. Every other ApiEnv value
                        // selects release.
                        ApiEnv.DEV, ApiEnv.TEST -> Env.TEST
                        else -> Env.RELEASE
                    }
                )
                logLevel(logLevel)
                setBuildInfo(ApkBuildInfo(channelId, builderNum, cloudRegion))
                // Statistic events go through CustomEventRecorder, which forwards them only when
                // the stat config has a caller set.
                statisticHandler(CustomEventRecorder(statConfig), statConfig.sampleRatio)
                exceptionHandler(ExceptionReporter(center))
                // These seven classes are registered with the ConfigInfoParser. The parser also
                // knows names for the Hubble, weak-net and TLS-reuse classes, which are not listed
                // here.
                defaultConfigs(
                    ConfigInfoParser(iPv6Config, appTraceConfig),
                    IPv6CloudConfig::class.java,
                    SampleRatioProvider::class.java,
                    RetryUrlConfig::class.java,
                    GslbConfig::class.java,
                    CallTimeoutsConfig::class.java,
                    ConnectionsConfig::class.java,
                    QuicConfig::class.java
                )
            }
            .build(center.context)
    } else null

    // Both header hooks are added only when a controller exists, so a blank product id adds
    // neither.
    configCtrl?.run {
        //监听响应头中的配置版本
        center.addResponseHeaderInterceptor(ConfigVersionListener(cloudProductId, this))

        //在request中添加version的参数
        center.addRequestHeaderHandler(ProductVersionHeaderProvider(this))
    }

    // v6云控服务
    if (iPv6Config.isEnabled() && configCtrl != null) {
        //注册功能参数
        cloudConfigLoader.load(configCtrl, center, cloudProductId)
    }

    // TraceSetting 解析
    if (appTraceConfig.isEnabled() && configCtrl != null) {
        // configCtrl is null for a blank product id, in which case tracing is not loaded from the
        // cloud config.
        TraceSettingCache.getStore(logger, cloudProductId).initialize(configCtrl)
    }
    // 网络探测功能
    if (heyConfig.enableNetDetect) {
        try {
            // With a blank product id, configCtrl is null and the !! throws. The catch below
            // swallows that error, so no detector or Sentinel gets registered.
            val networkDetector = HttpDetector.createManager(heyConfig.context, cloudProductId, configCtrl!!)
            center.regComponent(NetworkDetectorManager::class.java, networkDetector)
            // The custom Sentinel is registered only after the detector manager was created
            // without an exception.
            heyConfig.detectListener?.let {// 用户自定义的Sentinel
                center.regComponent(Sentinel::class.java, it)
            }
        } catch (t: Throwable) {
        }
    }
    //CLOUDCONFIG解析
    if (!cloudProductId.isBlank() && configCtrl != null) {
        val connectionLogic = ConnectionLogicCache.get(cloudProductId)
        // The logic is published as a global service before it is bound to the controller, so
        // lookups may see it before its cloud config arrives.
        HeyCenter.putService(ConnectionConfigLogic::class.java, connectionLogic)
        connectionLogic.setCloudConfigCtrl(configCtrl, config, logger)
    }


    //CLOUDCONFIG解析
    if (!cloudProductId.isBlank() && configCtrl != null) {
        // The same registration-then-refresh order as the connection logic, keyed by the same
        // product id.
        val timeoutsLogic = TimeoutsLogicCache.getLogic(cloudProductId)
        HeyCenter.putService(TimeoutsLogic::class.java, timeoutsLogic)
        timeoutsLogic.refreshConfig(configCtrl, config, logger)
    }

    //QUIC功能参数
    if (!cloudProductId.isBlank() && configCtrl != null) {
        val quicConfigLogic = QuicConfigLogicCache.getLogic(cloudProductId)
        HeyCenter.putService(QuicConfigLogic::class.java, quicConfigLogic)
        // The QUIC logic subscribes using the HeyConfig context rather than the center's.
        quicConfigLogic.subscribeCloudConfig(configCtrl, heyConfig.context, logger)
    }

    //GSLB功能参数
    if (!cloudProductId.isBlank()) {
        // A non-blank product id always produced a controller above, so the !! here does not
        // throw.
        com.heytap.okhttp.extension.gslbconfig.GslbLogicCache.get(cloudProductId)
            .initialize(configCtrl!!, center)
    }

    //RETRY功能参数
    if (!cloudProductId.isBlank()) {
        // Because also returns its receiver, the same cached RetryLogic is registered on the
        // center and then handed the controller.
        RetryLogicCache.get(cloudProductId).also {
            center.regComponent(RetryLogic::class.java, it)
        }.setCloudConfigCtrl(configCtrl!!)
    }

    //HUBBLE功能参数
    if (!cloudProductId.isBlank() && configCtrl != null) {
        // Unlike the global putService calls, regComponent registers on this center instance only.
        HubbleLogicCache.get(cloudProductId).also {
            center.regComponent(HubbleConfigLogic::class.java, it)
        }.subscribeCloudConfig(configCtrl, center)
    }

    //WEAKNET功能参数
    if (!cloudProductId.isBlank() && configCtrl != null) {
        WeakNetLogicCache.getLogic(cloudProductId).also {
            center.regComponent(WeakNetLogic::class.java, it)
        }.initCloudConfig(configCtrl, center)
    }

    //TLSRUSE功能参数
    if (!cloudProductId.isBlank() && configCtrl != null) {
        // getOrCreate returns the cached TLS logic for this product id or creates one.
        val tlsConfigLogic = TlsConfigCache.getOrCreate(cloudProductId)
        HeyCenter.putService(TlsConfigLogic::class.java, tlsConfigLogic)
        tlsConfigLogic.setCloudConfigCtrl(configCtrl, heyConfig.context, logger)
    }

    // The exception collector starts only when enableCollector is set, regardless of the product
    // id.
    if (heyConfig.enableCollector) TrackException.start(20214, heyConfig.context)
}
