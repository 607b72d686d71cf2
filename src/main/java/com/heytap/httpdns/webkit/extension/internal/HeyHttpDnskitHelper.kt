/*
 * Builds a HeyCenter from a ConfigNearX, returning null when the config is null. Otherwise it sets
 * up a logger, registers URL parsing, request handling, APK and device services, opens per-product
 * preferences and the HttpDns database, optionally adds statistics, then creates the HttpDnsCore
 * and sets the user agent and a request header. Order matters: IApkInfo is added before
 * HttpDnsConfig reads appVersion from it, and prefs and database exist before the core that takes
 * them.
 */
package com.heytap.httpdns.webkit.extension.internal

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NetAccessPermission
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

/**
 * Helper to create and init [HeyCenter]
 *
 */
object HeyHttpDnskitHelper {

    /**
     * Returns null when configNearX is null or when shared preferences cannot be opened. Services
     * already added through HeyCenter.addService before that failure are not removed here.
     */
    fun build(context: Context, configNearX: ConfigNearX?): HeyCenter? {
        configNearX?.let {
            val logLevel = configNearX.logLevel.toLogLevel()
            val logger = Logger(logLevel).apply {
                configNearX.logHook?.let {
                    // The hook is installed only when the config supplies one; otherwise the
                    // logger keeps only its level.
                    setLogHook(it.toLogHook())
                }
            }
            val heyCenter = HeyCenter(context, logger)
            // init service
            HeyCenter.addService(IUrlParse::class.java, HttpUrlParse())
            configNearX.requestHandler?.let {
                HeyCenter.addService(IRequestHandler::class.java, it.toIRequestHandler())
            }
            HeyCenter.addService(IApkInfo::class.java, ApkInfo(context, logger))

            val deviceInfo = DeviceInfo(
                context, logger,
                configNearX.heyTapId,
                configNearX.allUseGlsbKey
            )
            heyCenter.regComponent(IDevice::class.java, deviceInfo)

            // Both stay empty for a null or blank productId; with productId "news", statePrefKey
            // becomes "_news" and virtualProcess "news". These feed ProcessProperties and
            // getDataBase below.
            var virtualProcess = ""
            var statePrefKey = ""
            val processName = configNearX.productId
            if (!processName.isNullOrBlank()) {
                statePrefKey = "_$processName"
                virtualProcess = processName
            }
            val processProperties =
                ProcessProperties(context, logger, virtualProcess)
            val prefs =
                try {
                    // Any Throwable from opening preferences is logged and ends the build with
                    // null, before the database or core is created.
                    context.getSharedPreferences(
                        processProperties.prefName,
                        Context.MODE_PRIVATE
                    )
                } catch (ce: Throwable) {
                    logger.e("HeyTap init", ce.message.default())
                    return null
                }

            val database = HttpDnsDao.getDataBase(
                context,
                logger,
                processProperties.processFlag,
                statePrefKey
            )
            configNearX.statConfig?.let {
                // Statistics are registered only when statConfig is present and enabled, with the
                // same prefs and deviceInfo as the rest of the build.
                if (it.enable) {
                    val config = HttpStatConfig(it.enable, null, it.sampleRatio)
                    val httpStatHelper =
                        HttpStatHelper(heyCenter, config, prefs, deviceInfo)
                    heyCenter.regComponent(HttpStatHelper::class.java, httpStatHelper)
                }
            }
            // Init httpdns Core module
            val environmentVariant =
                EnvironmentVariant(configNearX.apiEnv.toEnv(), configNearX.region.toUpperCase())

            // devRegion receives the region unchanged, while EnvironmentVariant above gets it
            // uppercased. hostDir falls back through default() when no IApkInfo service or version
            // is available.
            val config = HttpDnsConfig(
                enableHttpDns = true,
                devRegion = configNearX.region,
                hostDir = HeyCenter.getService(IApkInfo::class.java)?.appVersion()
                    .default(),
                scheduleUpdateIpList = true,
                syncUpdateDnsList = configNearX.isSyncUpdateDnsList
            )

            val httpDnsCore: HttpDnsCore = HttpDnsCore(
                heyCenter,
                environmentVariant,
                config,
                AllnetDnsConfig(useLocalDns = false, tags = ""),
                database,
                prefs,
                null,
                null
            )

            // init runs only with network permission, but the core is registered either way, so
            // without permission an uninitialised core is registered.
            if (NetAccessPermission.hasAccessNetPermission()) {
                httpDnsCore.init()
            }
            heyCenter.regComponent(HttpDns::class.java, httpDnsCore)
            heyCenter.setDefaultUserAgent(Version.userAgent())
            // Every request gets a GSLB-OKHTTP header with the same user-agent string, whatever
            // the url.
            heyCenter.addRequestHeaderHandle(object : IReqHeaderChain {
                override fun addRequestHeader(url: String): Map<String, String>? {
                    return mapOf("GSLB-OKHTTP" to Version.userAgent())
                }
            })
            return heyCenter
        }
        return null
    }

}
