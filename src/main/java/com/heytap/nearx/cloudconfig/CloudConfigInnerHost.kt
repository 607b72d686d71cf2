/*
 * Resolves the CDN host that cloud config uses for update requests, based on the device's country
 * or region code. onAttach must run first: it stores the controller and registers the bundled
 * hardcode config as an in-memory source, and until then getConfigUpdateUrl returns the empty
 * cached host. getConfigUpdateUrl caches the last country and host in volatile fields and calls
 * getCDNHost again only when the country changes, the cached host fails the URL pattern or the
 * last DNS check failed. getCDNHost derives a regional host name, checks it by DNS lookup and
 * falls back to fixed CN or SEA hosts.
 */
package com.heytap.nearx.cloudconfig

import android.net.Uri
import com.heytap.common.Logger as AppLogger
import com.heytap.env.TestEnv
import com.heytap.nearx.cloudconfig.DynamicAreaHost.Companion.TAG
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.IHardcodeSources
import com.heytap.nearx.cloudconfig.env.AreaEnv
import com.heytap.nearx.cloudconfig.impl.CountryCodeHandler
import com.heytap.nearx.cloudconfig.stat.Const
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.cloudconfig.util.isConnectNet
import java.io.InputStream
import java.net.InetAddress

internal class CloudConfigInnerHost : AreaHost {

    /**
     * Set by onAttach; while it is null, getConfigUpdateUrl does no work and returns the cached
     * host.
     */
    private var cloudConfigCtrl: CloudConfigCtrl? = null

    /**
     * Host part of the configured URL; it names the hardcode resource and is the base host for
     * every region except CN and OC.
     */
    @JvmField
    val configId: String = CONFIG_HOST

    /**
     * Volatile so that a country or host cached by one getConfigUpdateUrl caller is seen by
     * callers on other threads.
     */
    @Volatile
    private var currentCountryCode = ""

    @Volatile
    private var currentHost = ""

    /**
     * True when the last getCDNHost lookup failed to resolve the derived host, which makes the
     * next getConfigUpdateUrl call try again.
     */
    @Volatile
    private var isHostAvailableFlag = false

    /**
     * Returns "" for a null or empty area code. CN and OC (OC in any case) start from the CN
     * config host, and all other codes start from configId; debuggable builds use the test URL
     * instead of a derived host.
     */
    private fun getCDNHost(areaCode: String?, cloudConfigCtrl: CloudConfigCtrl): String {
        return if (areaCode == null || areaCode.isEmpty()) {
            ""
        } else {
            var returnHost = ""
            var exception: Exception? = null
            val currentCNHost =
                if (areaCode == DEFAULT_ENTITY_CN.countryCode) {
                    CONFIG_GN_HOST
                } else if (areaCode.uppercase() == OC) {
                    CONFIG_GN_HOST
                } else {

                    configId
                }
            // Reached when configId is empty for a region other than CN or OC; with no base host
            // there is nothing to derive.
            if (currentCNHost.isEmpty()) {
                return ""
            }

            try {
                if (cloudConfigCtrl.debuggable()) {
                    returnHost = TestEnv.cloudConfigUrl()
                } else {
                    // Example: for area code "SEA" and a base host whose first label is "cfg", the
                    // label lacks "cn", so it becomes "cfg-sea"; a first label already containing
                    // "cn" is kept unchanged.
                    var suffix = currentCNHost.split(".")[0]
                    if (suffix.contains(GN.lowercase()).not()) {
                        suffix = "$suffix-" + areaCode.lowercase()
                    }
                    returnHost = currentCNHost.replace(
                        currentCNHost.split(".")[0],
                        suffix
                    )
                }
            } catch (e: Exception) {
                exception = e
            }
            // The DNS check runs only if building the host threw nothing; otherwise returnHost
            // stays "" and the error is logged below.
            try {
                if (null == exception) {
                    AppLogger.debug(
                        cloudConfigCtrl.logger,
                        TAG,
                        "根据国家或地区，当前使用的域名是  " + returnHost + "   "
                    )
                    // The flag is the negation of the DNS result, so true means the derived host
                    // did not resolve and the fallback branch is taken.
                    isHostAvailableFlag = !isHostAvailable(returnHost)
                    returnHost = if (isHostAvailableFlag) {
                        // Fallback: CN and OC get the default CN host, or the test URL when
                        // debuggable, and every other area gets the default SEA host.
                        if (areaCode == DEFAULT_ENTITY_CN.countryCode ||
                            areaCode.uppercase() == OC
                        ) {
                           if (cloudConfigCtrl.debuggable()){
                               TestEnv.cloudConfigUrl()
                           }else{
                               DEFAULT_ENTITY_CN.host
                           }
                        } else {
                            DEFAULT_ENTITY_SEA.host
                        }
                    } else {
                        httpsUri(returnHost)
                    }
                }
            } catch (e: Exception) {
                exception = e
            }
            if (exception != null) {
                AppLogger.info(
                    cloudConfigCtrl.logger,
                    TAG, "获取CDN域名出现错误  " + exception.message
                )
            }

            AppLogger.info(
                cloudConfigCtrl.logger,
                TAG, "域名连通性判断完成，最终使用域名为  " + returnHost
            )
            return returnHost
        }
    }

    /**
     * Reads the hardcode resource into memory at once and then closes the stream, so the appended
     * source returns the same byte array each time it is asked; if there is no resource, nothing
     * is appended.
     */
    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        val logger = cloudConfig.logger
        cloudConfigCtrl = cloudConfig
        val areaCode = cloudConfig.regionCode()
        val inputStream = getHardcodeResource(cloudConfig.debuggable(), logger)
        if (inputStream != null) {
            val hardcodeSource = inputStream.readBytes()
            cloudConfig.appendHardcodeSource(
                object : IHardcodeSources {
                    override fun sourceBytes(): ByteArray {
                        AppLogger.debug(logger, TAG, ">>>>> 复制内置域名服务[$configId] <<<<<<")
                        return hardcodeSource
                    }
                }
            )
            inputStream.close()
        }
        AppLogger.debug(
            logger, TAG,
            ">>>>> 初始化域名服务，默认国家或地区码为： $areaCode<"
        )
    }

    /**
     * Uses CountryCodeHandler when the controller has no region code, and recomputes the host only
     * while networking is enabled and the device is connected; offline it returns the previously
     * cached host, which is "" before any computation.
     */
    override fun getConfigUpdateUrl(): String {
        cloudConfigCtrl?.let {
            // This local shadows the cached field, which is reached below as
            // this.currentCountryCode.
            val currentCountryCode = it.regionCode()
            val currentCountry =
                if (currentCountryCode.isNullOrEmpty()) {
                    CountryCodeHandler.getCountryCode(it.context, it.logger)
                } else {
                    currentCountryCode
                }
            val currentConnectNet = it.context.isConnectNet()

            if (it.isNetworkAvailable() && currentConnectNet) {
                // 1.判断网络是否可用 2.判断当前国家码是否切换 3.判断前后域名是否为合法 4.判断上次检查的域名是否不可用
                if (currentCountry != this.currentCountryCode ||
                    !Const.URL_REGEX.matches(this.currentHost) ||
                    this.isHostAvailableFlag
                ) {
                    // The country is cached before the lookup, so a later call with the same
                    // country retries only while the host is malformed or unresolved.
                    this.currentCountryCode = currentCountry
                    this.currentHost = getCDNHost(currentCountry, it)
                }
            }
            // Only when the controller had no region code is the resolved country written back to
            // it, and the value read back is logged.
            if (currentCountryCode.isNullOrEmpty()) {
                it.updateRegionCode(currentCountry)

                val recheck = it.regionCode()
                cloudConfigCtrl?.logger?.let { logger ->
                    AppLogger.info(logger, TAG,
                            "获取当前CDN域名为$currentHost  \u66f4新请求配置地区参数$recheck ")
                }

            }
            cloudConfigCtrl?.logger?.let { logger ->
                AppLogger.info(logger, TAG, " 获取当前CDN域名为" + currentHost + "  当前国家或地区为"
                        + currentCountry + "    联网开关为" + it.isNetworkAvailable()
                        + "  网络状况为 " + currentConnectNet)
            }
            // In debuggable builds the cached host is overwritten with the test URL after any
            // lookup, so debug calls return the test URL.
            if (it.debuggable()) {
                currentHost = TestEnv.cloudConfigUrl()

                cloudConfigCtrl?.logger?.let { logger ->
                    AppLogger.info(logger, TAG, "由于是测试环境最终还是使用host :  " + currentHost + "   ")
                }
            }
        }

        return currentHost
    }

    /**
     * Resolves the name with a blocking DNS lookup; any exception, including an unknown host,
     * counts as unavailable.
     */
    private fun isHostAvailable(host: String?): Boolean {
        LogUtils.i(TAG, " 当前正在检查的host is  $host ")
        return try {
            InetAddress.getAllByName(host).isNotEmpty()
        } catch (e: java.lang.Exception) {
            false
        }
    }

    private fun httpsUri(uri: String): String {
        return if (uri.startsWith("http")) {
            uri
        } else {
            "https://$uri"
        }
    }

    /**
     * The resource name is hardcode_ plus configId. Release builds load it through the class
     * loader, and debug builds load it from TestEnv, where a failure is logged and null is
     * returned.
     */
    private fun getHardcodeResource(debug: Boolean, logger: AppLogger?): InputStream? {
        val name = "$HARDCODE_$configId"
        var hardcodeStream: InputStream? = null
        if (!debug) {
            DynamicAreaHost::class.java.classLoader?.let { hardcodeStream = it.getResourceAsStream(name) }
        } else {
            try {
                hardcodeStream = TestEnv.cloudConfigResource(name)
            } catch (e: Exception) {
                AppLogger.warn(logger, TAG, "无可用hardcode 配置:$name, $e")
            }
        }
        return hardcodeStream
    }

    companion object {
        private const val HARDCODE_ = "hardcode_"

        /**
         * Empty when the configured URL has no parsable host, which makes getCDNHost return "" for
         * regions other than CN and OC.
         */
        private val CONFIG_HOST = Uri.parse(AreaEnv.configUrl("")).host ?: ""

        private val DEFAULT_ENTITY_CN = AreaHostEntity("CN", AreaCode.CN.host())

        private val DEFAULT_ENTITY_SEA = AreaHostEntity("SEA", AreaCode.SEA.host())

        /**
         * Declared after DEFAULT_ENTITY_CN because companion properties are initialised in order,
         * and this one falls back to that entity's host.
         */
        private val CONFIG_GN_HOST = Uri.parse(AreaEnv.cnUrl()).host ?: DEFAULT_ENTITY_CN.host
    }


}
