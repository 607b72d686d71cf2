/*
 * Cloud-config backend for one product: it builds a CloudConfigCtrl at construction and forwards
 * service creation, version queries, update notifications and update checks to it. The builder
 * maps each of the four config service interfaces to a module-specific config code. It also
 * attaches bundled asset configs whose paths match the product and reports network availability
 * through isCtaOpen.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.app.Application
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.net.INetworkCallback
import com.heytap.nearx.track.TrackAreaCode
import com.heytap.nearx.track.internal.cloudctrl.dao.IEventBlackConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.IEventRuleConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.ISDKConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.IWhiteListService
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.isCtaOpen
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import java.io.File
import java.net.UnknownServiceException

internal class CloudConfig(
    private val productId: String,
    val moduleId: Long
) : IControl {

    val context: Application = GlobalConfigHelper.application

    /**
     * Built once per instance, so each new CloudConfig sets up its own controller.
     */
    val control: CloudConfigCtrl = CloudConfigCtrl.Builder()
        .areaHost(TrackAreaCode.getTrackAreaManager())
        .apiEnv(env)
        .logLevel(LogLevel.LEVEL_VERBOSE)
        .logHook(cloudConfigLogHook)
        .productId(productId)
        .setBuildInfo(ApkBuildInfo(region = PhoneMsgUtil.region))
        .defaultConfigs(
            object : ConfigParser {
                // Every code uses version -1; with moduleId 123 the blacklist code becomes
                // BUSINESS_123_BanList. Any other interface throws UnknownServiceException, so a
                // new service must be added both here and to the class list below.
                override fun configInfo(service: Class<*>): Pair<String, Int> {
                    return when (service) {
                        IEventBlackConfigService::class.java -> {//格式 BUSINESS_<应用模块ID>_BanList
                            Pair("BUSINESS_${moduleId}_BanList", -1)
                        }
                        IEventRuleConfigService::class.java -> {//格式 BUSINESS_<应用模块ID>_EventRule
                            Pair("BUSINESS_${moduleId}_EventRule", -1)
                        }
                        ISDKConfigService::class.java -> {
                            // Not module-specific: every module gets the same code.
                            Pair("TrackGlobalConfig2", -1)
                        }
                        IWhiteListService::class.java -> {//格式 BUSINESS_<应用模块ID>_WHITE
                            Pair("BUSINESS_${moduleId}_WHITE", -1)
                        }
                        else -> {
                            throw UnknownServiceException("Unknown service " + service.simpleName)
                        }
                    }
                }
            },
            IEventBlackConfigService::class.java,//黑名单事件
            IEventRuleConfigService::class.java,
            ISDKConfigService::class.java,       //全局配置
            IWhiteListService::class.java        //白名单事件
        )
        .fireUntilFetched()
        .apply {
            // Strips the compass_ prefix and keeps asset paths containing the rest, so compass_123
            // keeps track_default/BUSINESS_123_BanList.json. Because this is a substring test, it
            // also keeps any path containing 1234.
            val filteredAssetsConfigList: Array<String>? = localAssetsConfig?.run {
                filter { str -> str.contains(productId.removePrefix("compass_")) }.toTypedArray()
            }
            // Local asset configs are set only when at least one path matched.
            if (!filteredAssetsConfigList.isNullOrEmpty()) {
                logger.d(TAG, "productId of [$productId], localAssets is [${filteredAssetsConfigList.contentToString()}]!")
                this.localAssetConfigs(*filteredAssetsConfigList)
            }
        }
        .networkCallback(object : INetworkCallback {
            // The controller is told the network is available only when isCtaOpen() returns true.
            override fun isNetworkAvailable(): Boolean {
                return isCtaOpen()
            }
        }).build(context)

    override fun <T> createService(clazz: Class<T>): T {
        return control.create(clazz)
    }

    override fun notifyProductUpdated(version: Int) {
        control.notifyProductUpdated(version)
    }

    override fun productVersion(): Pair<String, Int> {
        return control.productVersion()
    }

    override fun checkUpdate(): Boolean {
        return control.checkUpdate()
    }

    companion object {
        private const val TAG = "BaseControlService"
        private const val LOCAL_ASSETS_CONFIG_DIR_PATH = "track_default"

        private val cloudConfigLogHook = CloudConfigLogHook()
        /**
         * TrackEnv.TEST maps to Env.TEST; every other value uses Env.RELEASE.
         */
        private val env: Env = when (GlobalConfigHelper.env) {
            TrackEnv.TEST -> Env.TEST
            else -> Env.RELEASE
        }

        /**
         * Computed once for the class: asset names in track_default prefixed with the folder, or
         * null when the listing is null.
         */
        val localAssetsConfig: Array<String>? = GlobalConfigHelper.application.assets.list(
            LOCAL_ASSETS_CONFIG_DIR_PATH
        )?.map {
            LOCAL_ASSETS_CONFIG_DIR_PATH + File.separator + it
        }?.toTypedArray()
    }
}
