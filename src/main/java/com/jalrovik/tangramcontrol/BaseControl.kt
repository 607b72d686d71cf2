package com.jalrovik.tangramcontrol

import android.os.SystemClock
import com.jalrovik.brand.BrandNames
import com.jalrovik.crash.LogTags as LogTracker
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.retry.CustomRetryPolicy
import com.heytap.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.cloudctrl.CloudConfigLogHook
import com.oplus.nearx.track.internal.utils.BrandUtils
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import kotlin.math.abs

/**
 * Base for components that request their configs through a [TangramConfigCtrl].
 *
 * @param productId the product id the config controller is built for
 * @param apkVersion the version put into the build info
 * @param isRandomTimeEnable whether the controller may start its requests at a random time
 *
 */
abstract class BaseControl internal constructor(
    internal val productId: String,
    apkVersion: String,
    isRandomTimeEnable: Boolean
) {
    @JvmField
    val config: TangramConfigCtrl
    private var lastCheckTime: Long = 0

    /**
     * createDefaultConfigs is called from the constructor, before subclass fields are initialised,
     * so overrides must not depend on their own state.
     */
    init {
        val configs = createDefaultConfigs()
        config = TangramConfigCtrl.Builder()
            .apiEnv(if (TrackEnv.TEST == GlobalConfigHelper.trackEnv) Env.TEST else Env.RELEASE)
            .logLevel(LogLevel.LEVEL_VERBOSE)
            .logHook(CloudConfigLogHook())
            .productId(productId)
            .areaHost(DynamicAreaHost())
            .setDefaultConfigs(configs)
            .setBuildInfo(
                ApkBuildInfo(
                    buildNo = apkVersion,
                    brand = when ((BrandUtils.brandCode.value as Number).toInt()) {
                        // Brand codes 1 to 3 map to known names; any other value, including 0, is
                        // reported as "other".
                        1 -> BrandNames.firstBrand
                        2 -> BrandNames.secondBrand
                        3 -> BrandNames.thirdBrand
                        else -> "other"
                    },
                    customParams = mapOf("C_OS_VERSION" to PhoneMsgUtil.osVersion.orEmpty())
                )
            )
            .setRetryPolicy(CustomRetryPolicy(3, 30L))
            .networkCallback(NetworkAvailabilityCallback())
            .enableRandomTimeRequest(isRandomTimeEnable)
            .setVersion(30419)
            .setVersionName("3.4.19")
            .also {
                // The gateway update is enabled only when this global flag is set at construction
                // time.
                if (GlobalConfigHelper.gatewayUpdateEnabled) {
                    it.setGatewayUpdate()
                }
            }
            .build(GlobalConfigHelper.appContext())
    }

    /**
     * @return whether the config controller reported a successful update check.
     */
    fun checkUpdate(): Boolean {
        // Requests at most once every two minutes.
        val now = SystemClock.elapsedRealtime()
        // The absolute value keeps the check working if lastCheckTime is ahead of now. The gap
        // must exceed 120000 ms, so a call exactly two minutes later is still skipped.
        val isTimeToUpdate = abs(now - lastCheckTime) > 2 * 60 * 1000L
        LogTracker.logger.b(
            "BaseControl",
            "[$productId] [${javaClass.simpleName}] checkUpdate" +
                    " lastCheckTime=$lastCheckTime," +
                    " interval =${abs(now - lastCheckTime)}," +
                    " isTimeToUpdate=$isTimeToUpdate"
        )
        return if (isTimeToUpdate) {
            // The time is recorded before the request, so a failed check still blocks retries for
            // two minutes.
            lastCheckTime = now
            config.checkUpdate().also {
                val result = if (it) "success" else "fail"
                LogTracker.logger.b(
                    "BaseControl",
                    "[$productId] [${javaClass.simpleName}] checkUpdate" +
                            " productId of [$productId], checkUpdate $result!"
                )
            }
        } else {
            // A skipped check reports false, the same as a failed one.
            false
        }
    }

    /**
     * Forwards an update notification to the config controller when it concerns this product.
     * @param configCode the code passed on to the config controller
     * @param productId the product the notification belongs to
     */
    fun onProductUpdated(configCode: Int, productId: String) {
        // Notifications for other products are ignored.
        if (this.productId == productId) {
            config.notifyProductUpdated(configCode)
        }
    }

    abstract fun createDefaultConfigs(): ArrayList<String>
}
