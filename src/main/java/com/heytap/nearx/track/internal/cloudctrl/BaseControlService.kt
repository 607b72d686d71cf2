/*
 * Base for per-product cloud control services: each instance wraps an IControl and forwards update
 * checks, service creation, version queries and update notifications to it. The control is picked
 * on first use: CloudConfig when APK build info exists, otherwise IControl.getDefault(). Update
 * checks are throttled to one per half hour, counted from the last successful check. The companion
 * holds a registry keyed by productId, plus environment and asset values computed once at class
 * load.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.app.Application
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

abstract class BaseControlService(
    protected val productId: String,
    protected val moduleId: Long
) {

    /**
     * Zero means no successful check yet, so the first call passes the interval test.
     */
    private var lastCheckTime: Long = 0L
    protected val context: Application = GlobalConfigHelper.application

    /**
     * True only if more than 1,800,000 ms have passed and control.checkUpdate() succeeds; within
     * the interval the control is never called. A failed check keeps the old timestamp, so the
     * next call retries.
     */
    protected fun checkUpdate(): Boolean {
        val now = System.currentTimeMillis()
        return if (abs(now - lastCheckTime) > CHECK_UPDATE_TIME_INTERVAL
            && control.checkUpdate()
        ) {
            logger.d(
                TAG,
                "productId of [$productId], checkUpdate success!"
            )
            lastCheckTime = now
            true
        } else {
            false
        }
    }

    protected fun <T> createService(clazz: Class<T>): T {
        // Serializes creation with all other code that locks NearxTrackHelper.lock.
        synchronized(NearxTrackHelper.lock) {
            return control.createService(clazz)
        }
    }

    /**
     * Created once on first access. When build info is present, it constructs a
     * CloudConfig for this productId and moduleId.
     */
    val control: IControl by lazy {
        if (GlobalConfigHelper.getApkBuildInfo() != null) CloudConfig(
            productId,
            moduleId
        ) else IControl.getDefault()
    }

    fun getProductVersion(): Pair<String, Int> {
        return control.productVersion()
    }

    fun notifyUpdate(configVersion: Int) {
        logger.d(
            TAG,
            "productId of [$productId], notifyUpdate version=[$configVersion]"
        )
        control.notifyProductUpdated(configVersion)
    }

    companion object {
        private const val TAG = "BaseControlService"
        private const val LOCAL_ASSETS_CONFIG_DIR_PATH = "track_default"
        private const val CHECK_UPDATE_TIME_INTERVAL = 1800_000L //半小时
        val productMap = ConcurrentHashMap<String, BaseControlService>()
        private val cloudConfigLogHook = CloudConfigLogHook()
        /**
         * Only TrackEnv.TEST maps to Env.TEST; every other value maps to RELEASE.
         */
        private val env: Env = when (GlobalConfigHelper.env) {
            TrackEnv.TEST -> Env.TEST
            else -> Env.RELEASE
        }
        /**
         * Each asset name is prefixed with its directory, e.g. "a.json" becomes
         * "track_default/a.json"; null when the listing is null.
         */
        val localAssetsConfig: Array<String>? = GlobalConfigHelper.application.assets.list(
            LOCAL_ASSETS_CONFIG_DIR_PATH
        )?.map {
            LOCAL_ASSETS_CONFIG_DIR_PATH + File.separator + it
        }?.toTypedArray()

        /**
         * A later service with the same productId replaces the earlier one.
         */
        fun registerGateway(service: BaseControlService) {
            productMap[service.productId] = service
        }
    }
}
