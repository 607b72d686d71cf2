/*
 * Serves SDK settings pulled from the cloud control service. The constructor subscribes for
 * continuous global-config updates, merges each pushed key/value list into one map and rebuilds an
 * SDKConfig bean from it. Each new config is stored, adjusted by the local trigger strategy, and
 * parsed into per-health-level trouble limits and a region-specific upload host. Numeric getters
 * read the stored bean and swap in built-in defaults when a value is missing or not positive. The
 * two callback getters answer from cached state when it exists; otherwise they start a one-shot
 * request and reply when it returns.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.util.SparseArray
import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.TrackAreaCode
import com.heytap.nearx.track.internal.cloudctrl.dao.GlobalConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.ISDKConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.ISDKConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.SDKConfig
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.troublectrl.HealthLevel
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.utils.BeanUtils
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException

class SDKConfigService private constructor()
    : BaseControlService("50351", -1L), ISDKConfig {

    /**
     * Null until parseTroubleConfig first runs on valid input. Keys are the health level values 1
     * to 3.
     */
    private var troubleConfigList: SparseArray<TroubleConfig>? = null

    private var sdkConfig: SDKConfig? = null
    private val defaultTroubleConfig = TroubleConfig()
    // SDK配置
    private val defaultConfig = mutableListOf<GlobalConfig>()
    /**
     * Stays null when neither the region nor the area code finds an entry, so callers of
     * getUploadHost can receive null.
     */
    private var uploadHost: String? = null
    /**
     * Collects keys across every push. Keys are overwritten but never removed, so a key missing
     * from a later push keeps its older value. It is a concurrent map because results arrive on
     * the io scheduler.
     */
    private val configMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    override fun getTroubleConfig(level: HealthLevel, callback: TimeoutObserver<TroubleConfig?>) {
        checkUpdate()
        if (troubleConfigList != null) {
            callback.sendData(troubleConfigList?.get(level.value(), defaultTroubleConfig)!!)
            return
        }
        // With no parsed limits yet, a one-shot request parses the fetched troubleMsg before
        // replying. Any level without a valid entry gets defaultTroubleConfig.
        requestSDKConfig {
            parseTroubleConfig(it.troubleMsg)
            callback.sendData(troubleConfigList?.get(level.value(), defaultTroubleConfig)
                    ?: defaultTroubleConfig)
        }
    }

    override fun getSecretKeyID(): Long {
        return sdkConfig?.secretKeyID ?: -1L
    }

    override fun getSecretKey(): String {
        return sdkConfig?.secretKey ?: ""
    }

    override fun getAccountIntervalTime(): Long {
        // A missing or non-positive value falls back, here to 7200000 ms, which is two hours.
        return getDefaultWhenInvalid(sdkConfig?.accountIntervalTime?: -1L, 7200000L)
    }

    override fun getCWRTime(): Long {
        return getDefaultWhenInvalid(sdkConfig?.cwrTimeout?: -1L, 10000L)
    }

    override fun getAccumulateIntervalCount(): Int {
        return getDefaultWhenInvalid(sdkConfig?.accumulateIntervalCount?: -1,
                10)
    }

    override fun getAccumulateIntervalTime(): Long {
        return getDefaultWhenInvalid(sdkConfig?.accumulateIntervalTime?: -1L,
                300000L)
    }


    override fun getClearNotCoreTimeout(): Long {
        return getDefaultWhenInvalid(sdkConfig?.clearNotCoreTimeout?: -1,
                7).toLong() * 86400000L
    }

    override fun getUploadHost(callback: TimeoutObserver<String>) {
        checkUpdate()
        if (sdkConfig != null) {
            // The host is re-parsed from the stored JSON on every call, so it follows the current
            // region and area code.
            parseUploadHost(sdkConfig!!.uploadHost)
            callback.sendData(uploadHost)
            return
        }

        requestSDKConfig {
            parseUploadHost(it.uploadHost)
            callback.sendData(uploadHost)
        }
    }

    override fun getUploadIntervalCount(): Int {
        return getDefaultWhenInvalid(sdkConfig?.uploadIntervalCount?: -1,
              100)
    }

    override fun getUploadIntervalTime(): Long {
        return getDefaultWhenInvalid(sdkConfig?.uploadIntervalTime?: -1L,
               300000L)
    }

    override fun getExpirationDate(): Int {
        return getDefaultWhenInvalid(sdkConfig?.expirationDate?: -1,
                30)
    }

    private fun dealSDKConfig(list: List<GlobalConfig>,
                              isSubscribeOnce: Boolean,
                              callback: (SDKConfig) -> Unit) {
        logger.d(TAG, "isSubscribeOnce=[$isSubscribeOnce], requestSDKConfig result=[$list]")
        // 将拉取到的配置项合并进configMap
        list.forEach { configMap[it.key] = it.value }

        // The bean is built from the whole merged map, not only this push, so it reflects every
        // key seen so far.
        val result = BeanUtils.hashMapToJavaBean(configMap, SDKConfig::class.java) as SDKConfig
        logger.d(TAG, "dealSDKConfig is =[${result}],")

        callback.invoke(result)
    }

    /**
     * Once mode delivers a single result, while the constructor passes false to keep receiving
     * later updates. If createService returns null, nothing subscribes and the callback never
     * runs.
     */
    private fun requestSDKConfig(isSubscribeOnce: Boolean = true, callback: (SDKConfig) -> Unit) {

        val subscribe = getConfigService()?.getGlobalConfigList(defaultConfig)
                ?.subscribeOn(Scheduler.io())

        logger.d(TAG, "requestSDKConfig start, isSubscribeOnce=[$isSubscribeOnce]")

        if (isSubscribeOnce) {
            subscribe?.subscribeOnce {
                dealSDKConfig(it, isSubscribeOnce, callback)
            }
        } else {
            subscribe?.subscribe {
                dealSDKConfig(it, isSubscribeOnce, callback)
            }
        }

    }

    private fun getConfigService(): ISDKConfigService? = createService(ISDKConfigService::class.java)


    /**
     * Invalid input returns before touching uploadHost, and a JSONException also leaves the
     * previous value in place.
     */
    private fun parseUploadHost(hostJson: String) {
        if (isInvalid(hostJson)) {
            return
        }

        try {
            val container = JsonContainer.create(hostJson)
            // 优先按手机region取上报地址
            var host = container.getString(PhoneMsgUtil.region)
            // 为空时按TrackAreaCode取
            if (host == null || host.isEmpty()) {
                val areaCode = TrackAreaCode.trackAreaCode()
                // If trackAreaCode() is null, host becomes null and is stored as null.
                host = areaCode?.let { container.getString(it.value) }
            }
            logger.d(TAG, "parseUploadHost success = [$host]")
            uploadHost = host
        } catch (json: JSONException) {

            logger.e(TAG, "parseUploadHost error: ${json.getStackMsg()}")
        }
    }

    private fun parseTroubleConfig(allowUploadCountJson: String) {
        if (isInvalid(allowUploadCountJson)) {
            return
        }
        // The array is replaced with an empty one before parsing. A JSONException or all-invalid
        // entries therefore leave every level on defaultTroubleConfig rather than on older limits.
        troubleConfigList = SparseArray(3)
        try {
            val container = JsonContainer.create(allowUploadCountJson)
            for (i in 1..3) {
                val countJson = container.getString(HealthLevel.getEnum(i).healthName())
                if (countJson != null) {
                    val obj = TrackParseUtil.convertToClassInstanceByField(countJson, TroubleConfig::class.java)
                    // An entry is kept only when all four fields are positive. For example, an
                    // expireTime of 0 drops that level back to the default.
                    if (obj != null && obj.retryTimeInterval > 0
                            && obj.allowRequestCountEach5Minute > 0
                            && obj.allowUploadCountEach5Minute > 0 && obj.expireTime > 0) {
                        troubleConfigList!!.put(i, obj)
                    }
                }
            }
        } catch (json: JSONException) {
            logger.e(TAG, "parseTroubleConfig error=[${json.getStackMsg()}]")
        }

    }


    private fun getDefaultWhenInvalid(value: String, defValue: String): String {
        return if (isInvalid(value)) {
            defValue
        } else value
    }

    /**
     * Zero and negative values count as unset. For example, an uploadIntervalCount of 0 yields
     * 100.
     */
    private fun getDefaultWhenInvalid(value: Int, defValue: Int): Int {
        return if (value <= 0) {
            defValue
        } else value
    }

    private fun getDefaultWhenInvalid(value: Long, defValue: Long): Long {
        return if (value <= 0) {
            defValue
        } else value
    }

    /**
     * Treats an empty string, a quoted empty JSON string and the text null as absent.
     */
    private fun isInvalid(value: String): Boolean {
        return value.isEmpty() || value == "\"\""
                || value == "null"
    }

    /**
     * Defaults are a retry after 300000 ms, 5 requests and 100 uploads per five minutes, and
     * expiry after 1200000 ms. Keep protects the class from code shrinking because it is filled by
     * field-based conversion.
     */
    @Keep
    data class TroubleConfig(var retryTimeInterval: Long = 300000L,
                             var allowRequestCountEach5Minute: Long = 5L,
                             var allowUploadCountEach5Minute: Long = 100L,
                             var expireTime: Long = 1200000L)

    companion object {
        private const val TAG = "SDKConfigService"
        /**
         * Lazy singleton. The first access runs the constructor and so starts the subscription.
         */
        val instance: SDKConfigService by lazy { SDKConfigService() }
    }

    init {
        logger.d(TAG, "init SDKConfigService")
        BaseControlService.registerGateway(this)
        requestSDKConfig(false) {
            logger.d(TAG, "init sdkConfig is =[$it]")

            // A config equal to the stored one is ignored, so identical repeat pushes do not
            // re-run the work below.
            if(sdkConfig != it) {
                sdkConfig = it

                // 内置上报策略达到最小值时，覆盖上报条数与上报时间
                GlobalConfigHelper.getTriggerStrategy()?.let { item ->
                    if (item.intervalCount >= 30) {
                        it.uploadIntervalCount = item.intervalCount
                    } else {
                        logger.w(TAG, "默认条数最小值为30条")
                    }

                    // These overrides change the bean already stored in sdkConfig, so the getters
                    // see them. For example, a strategy intervalTime of 120000 ms is below 180000
                    // and leaves the server value in place.
                    if (item.intervalTime >= 180000L) {
                        it.uploadIntervalTime = item.intervalTime
                    } else {
                        logger.w(TAG, "默认时间最小值为180000ms")
                    }
                }
                // Parsing here fills the cached state that the fast paths of getTroubleConfig and
                // getUploadHost rely on.
                parseTroubleConfig(it.troubleMsg)
                parseUploadHost(it.uploadHost)
            }
        }
    }
}
