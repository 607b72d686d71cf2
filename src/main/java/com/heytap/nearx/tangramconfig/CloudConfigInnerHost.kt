/*
 * Resolves the cloud-config server host for the device's country or region and returns it as the
 * update URL. onAttach must run first: it stores the TangramConfigCtrl and registers any bundled
 * hardcode config, and until then getConfigUpdateUrl returns an empty string. getConfigUpdateUrl
 * works out the region code and calls getCDNHost, which builds a region-specific host and checks
 * it with a DNS lookup. The result is cached in volatile fields. Debuggable builds always end up
 * with the TestEnv URL.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.common.Logger as AppLogger
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.DynamicAreaHost.Companion.TAG
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.env.AreaEnv
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.stat.Const
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.isConnectNet

import java.io.InputStream
import java.net.InetAddress
import java.util.Locale

internal class CloudConfigInnerHost : AreaHost {
    /**
     * Set by onAttach; while it is null, getConfigUpdateUrl leaves currentHost unchanged.
     */
    private var cloudConfigCtrl: TangramConfigCtrl? = null
    /**
     * True when the last DNS check of the built host found no addresses and a fallback host was
     * chosen; the next getConfigUpdateUrl call then recomputes.
     */
    @Volatile
    private var isHostAvailableFlag = false
    private val configId = CONFIG_HOST
    @Volatile
    private var currentCountryCode: String = ""
    @Volatile
    private var currentHost: String = ""

    /**
     * Picks the CN host id for CN or OC and CONFIG_HOST otherwise, then puts the lowercased
     * country into the first label. For example, abc.example.com with IN becomes
     * abc-in.example.com, while a first label that already contains cn stays as it is. Returns an
     * https URL when the host resolves, and a fixed fallback host when it does not.
     */
    private fun getCDNHost(countryCode: String, tangramLib: TangramConfigCtrl): String {
        val configShortId = when {
            countryCode == DEFAULT_ENTITY_CN.countryCode -> CONFIG_GN_HOST
            countryCode.uppercase() == ("OC") -> CONFIG_GN_HOST
            else -> configId
        }
        val logger = tangramLib.logger
        if (configShortId.isEmpty() || countryCode.isEmpty()) {
            return ""
        } else {
            var host = configShortId
            var hostResolved = false
            var defaultHost = ""
            try {
                val cdnFirst = configShortId.split('.')[0]
                host = if (tangramLib.debuggable()) {
                    TestEnv.cloudConfigUrl()
                } else if (cdnFirst.contains(DEFAULT_ENTITY_CN.countryCode!!.lowercase())) {
                    configShortId
                } else {
                    configShortId.replace(cdnFirst, cdnFirst + '-' + countryCode.lowercase(Locale.getDefault()))
                }
                hostResolved = true
                AppLogger.debug(logger, TAG, "根据国家或地区，当前使用的域名是  $host   ")
                // The lookup runs on the calling thread; the flag records a failure so that the
                // next getConfigUpdateUrl call tries again.
                isHostAvailableFlag = !isHostAvailable(host)
                defaultHost = if (isHostAvailableFlag) {
                    when {
                        // Unresolvable regions outside CN and OC fall back to the SEA host; CN and
                        // OC use the test URL when debuggable and the CN host otherwise.
                        countryCode != DEFAULT_ENTITY_CN.countryCode && countryCode.uppercase() != ("OC") -> DEFAULT_ENTITY_SEA.host
                        tangramLib.debuggable() -> TestEnv.cloudConfigUrl()
                        else -> DEFAULT_ENTITY_CN.host
                    }
                } else {
                    httpsUri(host)
                }
            } catch (ex: Exception) {
                // A failure before the host is resolved leaves the result empty
                if (hostResolved) {
                    defaultHost = host
                }
                AppLogger.error(logger, TAG, "获取CDN域名出现错误  $ex")
            }
            AppLogger.debug(logger, TAG, "域名连通性判断完成，最终使用域名为  $defaultHost")
            return defaultHost
        }
    }

    private fun getHardcodeResource(isTestEnv: Boolean, logger: AppLogger?): InputStream? {
        if (isTestEnv) {
            val name = HARDCODE_ + configId
            return try {
                TestEnv.cloudConfigResource(name)
            } catch (e: Exception) {
                AppLogger.warn(logger, TAG, "无可用hardcode 配置:$name, $e")
                null
            }
        } else {
            // Release builds read the bundled resource from the class path, which gives null if it
            // is missing.
            return DynamicAreaHost::class.java.classLoader?.getResourceAsStream(HARDCODE_ + configId)
        }
    }

    private fun httpsUri(uri: String): String {
        // Adds https only when the string does not already start with http.
        return if (!uri.startsWith("http")) "https://$uri" else uri
    }

    private fun isHostAvailable(host: String): Boolean {
        LogUtils.i("DynamicAreaHost", " 当前正在检查的host is  $host ")
        val addresses = try {
            InetAddress.getAllByName(host)
        } catch (e: Exception) {
            // Any lookup failure counts as having no addresses, so the method never throws.
            arrayOf<InetAddress>()
        }
        return addresses.isNotEmpty()
    }

    override fun getConfigUpdateUrl(): String {
        cloudConfigCtrl?.let { tangramLib ->
            val ctrlRegionCode = tangramLib.regionCode()  // 从配置文件首先拿到这个国家或者地区OC
            // An empty code from the controller is replaced by the one CountryCodeHandler derives.
            val regionCodeFromCtrl = if (ctrlRegionCode.isNullOrEmpty()) {
                CountryCodeHandler.getCountryCode(tangramLib.context, tangramLib.logger)
            } else {
                ctrlRegionCode
            }
            val isConnect = tangramLib.context.isConnectNet()
            // When offline, or when the network switch is off, the cached host is kept.
            if (tangramLib.isNetworkAvailable() && isConnect) {
                // Recomputes when the region changed, when the cached host does not match
                // URL_REGEX, or when the last check fell back.
                if (regionCodeFromCtrl != currentCountryCode ||
                    !Const.URL_REGEX.matches(currentHost) || isHostAvailableFlag
                ) {
                    currentCountryCode = regionCodeFromCtrl
                    currentHost = getCDNHost(regionCodeFromCtrl, tangramLib)
                }
            }
            // Writes the derived region back to the controller so that later calls read it
            // directly.
            if (ctrlRegionCode.isNullOrEmpty()) {
                tangramLib.updateRegionCode(regionCodeFromCtrl)
                val tempe = tangramLib.regionCode()
                AppLogger.debug(tangramLib.logger, TAG, "获取当前CDN域名为$currentHost  " + "更新请求配置地区参数$tempe ")
            }
            AppLogger.debug(
                tangramLib.logger,
                TAG,
                " 获取当前CDN域名为"
                        + currentHost
                        + "  当前国家或地区为"
                        + regionCodeFromCtrl
                        + "    联网开关为"
                        + tangramLib.isNetworkAvailable()
                        + "  网络状况为 "
                        + isConnect
            )
            // Debuggable builds override whatever was resolved, and the override stays stored in
            // currentHost.
            if (tangramLib.debuggable()) {
                currentHost = TestEnv.cloudConfigUrl()
                AppLogger.info(
                    tangramLib.logger,
                    TAG, "由于是测试环境最终还是使用host :  $currentHost   "
                )
            }
        }
        return currentHost
    }

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        val logger = cloudConfig.logger
        this.cloudConfigCtrl = cloudConfig
        val defaultRegionCode = cloudConfig.regionCode()
        getHardcodeResource(cloudConfig.debuggable(), logger)?.let {
            // Reads the whole stream now, so the source can hand back the same bytes on every call
            // after the stream is closed.
            val bytes = it.readBytes()
            cloudConfig.appendHardcodeSource(object : IHardcodeSources {
                override fun sourceBytes(): ByteArray {
                    AppLogger.debug(logger, TAG, ">>>>> 复制内置域名服务[${configId}] <<<<<<")
                    return bytes
                }
            })
            it.close()
        }
        AppLogger.debug(
            logger, TAG,
            ">>>>> 初始化域名服务，默认国家或地区码为： $defaultRegionCode<"
        )
    }

    companion object {
        private const val HARDCODE_ = "hardcode_"

        private val DEFAULT_ENTITY_CN = AreaHostEntity("CN", AreaCode.CN.host())
        private val DEFAULT_ENTITY_SEA = AreaHostEntity("SEA", AreaCode.SEA.host())
        /**
         * Host part of the configured URL, or empty when it has none; an empty id makes getCDNHost
         * return empty for regions outside CN and OC.
         */
        private val CONFIG_HOST = Uri.parse(AreaEnv.configUrl("")).host ?: ""
        /**
         * Falls back to the CN entity's host when the URL has no host.
         */
        private val CONFIG_GN_HOST = Uri.parse(AreaEnv.cnUrl()).host ?: DEFAULT_ENTITY_CN.host
    }
}
