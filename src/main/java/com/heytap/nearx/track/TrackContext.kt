/*
 * Keeps per-module tracking state: an upload trigger built from a record counter and a last-upload
 * timestamp, a cached ModuleConfig, lazily created rule and health services, and an exception
 * collector. Callers report each finished insert to isNeedUpload, which adds to the counter and
 * checks it against the count and time limits from SDKConfigService, resetting both when either is
 * reached. Config is read through getConfig, which uses the cached copy or loads it once from the
 * database, while setConfig overwrites it and saves it. Instances are obtained through the
 * companion lookup and are equal when their moduleId matches.
 */
package com.heytap.nearx.track

import com.heytap.nearx.track.internal.cloudctrl.BlackEventRuleService
import com.heytap.nearx.track.internal.cloudctrl.EventRuleService
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.cloudctrl.VisualWhiteEventRuleService
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.troublectrl.HealthChecker
import com.heytap.nearx.track.internal.db.ExceptionEntity
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.extension.toStringFormat
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import org.json.JSONObject

class TrackContext
/**
 * Instantiates a new Track context.
 *
 * @param moduleId the module id, and moduleId is the unique indication of the TrackContext.
 */
internal constructor(
    internal val moduleId: Long
) {

    // Stays null until the first database load in getConfig or a call to setConfig.
    private var config: ModuleConfig? = null

    /**
     * 异常信息收集器
     */
    private val collector: TrackExceptionCollector =
        TrackExceptionCollector.get(GlobalConfigHelper.application, moduleId)

    // Number of records inserted since the last reset; shared by concurrent callers of
    // isNeedUpload.
    private val recordCount = AtomicInteger()
    // Starts at construction time, so before the first reset the time rule is measured from when
    // this context was created.
    private val lastUploadTime = AtomicLong(System.currentTimeMillis())

    /** 客户端规则引擎服务  */
    internal val eventRuleService: EventRuleService by lazy {
        EventRuleService(moduleId)
    }

    /** 黑名单事件过滤服务  */
    internal val blackEventRuleService: BlackEventRuleService by lazy {
        BlackEventRuleService(moduleId)
    }

    /** 可视化入库白名单服务  */
    internal val visualWhiteEventRuleService: VisualWhiteEventRuleService by lazy {
        VisualWhiteEventRuleService(moduleId)
    }

    /** 健康检查服务  */
    internal val healthChecker: HealthChecker by lazy {
        HealthChecker(moduleId)
    }

    /**
     * 判断是否需要上报。满足上报阈值 或 时间间隔判断结果，则需要上报
     * 此方法先计算新增的记录数是否满足条件，故此方法需在数据库插入操作结束后调用。
     *
     * @param insertCount 此次插入的数据条数
     * @return 是否需要上报。true： 需要 false：不需要
     */
    internal fun isNeedUpload(insertCount: Int): Boolean {
        // Example: with an interval count of 100 and 95 records already counted, inserting 10
        // makes 105, which passes the count rule and triggers an upload.
        val recordCount = this.recordCount.addAndGet(insertCount)
        val currentTime = System.currentTimeMillis()

        //判断达到阈值
        val isOverCount =
            recordCount >= SDKConfigService.instance.getUploadIntervalCount()
        //判断达到时间间隔
        val isOverTime =
            abs(currentTime - lastUploadTime.get()) > SDKConfigService.instance
                .getUploadIntervalTime()
        if (isOverCount || isOverTime) {
            printLogForAnalysis(
                "moduleId=[$moduleId], 满条数规则=[$isOverCount], 满时间规则=[$isOverTime]",
                "TrackCount"
            )
            // Both counters are cleared before returning true, so the next insert starts a fresh
            // count and time window.
            resetRecordCountAndTime()
            return true
        }
        return false
    }

    /** 重置累计记录数和本次上报时间  */
    internal fun resetRecordCountAndTime() {
        this.recordCount.set(0)
        this.lastUploadTime.set(System.currentTimeMillis())
    }

    /**
     * 设置异常回调
     *
     * @param process 异常回调处理类
     */
    fun setExceptionProcess(process: IExceptionProcess) {
        collector.setExceptionProcess(process)
    }

    /** Remove exception process.  */
    fun removeExceptionProcess() {
        collector.removeExceptionProcess()
    }

    @JvmName("getExceptionProcess")
    internal fun getExceptionProcess(): IExceptionProcess? {
        // Null when the collector has no interceptor or the interceptor has no process set.
        return collector.getExceptionInterceptor()?.exceptionProcess
    }

    /**
     * Record exception.
     *
     * @param entity the entity of exception
     */
    fun recordException(entity: ExceptionEntity) {
        collector.recordException(entity)
    }

    /**
     * Set network adapter.
     *
     * @param networkAdapter the custom network
     */
    fun setNetworkAdapter(networkAdapter: INetworkAdapter) {
        // Replaces any adapter previously stored for this moduleId.
        GlobalConfigHelper.networkAdapterMap.put(moduleId, networkAdapter)
    }

    /**
     * Start upload.
     */
    fun startUpload() {
        TrackUploadManager.uploadModule(listOf(moduleId))
    }

    // The callback runs at once when config is cached; otherwise it runs from the database query
    // callback and receives null if no row exists and setConfig has not run meanwhile.
    internal fun getConfig(callback: (ModuleConfig?) -> Unit) {
        if (config != null) {
            callback(config)
        } else {
            TrackDbManager.instance.trackConfigDbIo
                .queryModuleConfig(moduleId) { moduleConfig ->
                    moduleConfig?.let {
                        // Non-forced, so a config set by setConfig while the query was pending is
                        // kept rather than replaced by the stored row.
                        updateModuleConfig(it, false)
                    }
                    callback(config)
                }
        }
    }

    /**
     * Update Module config
     *
     * @param moduleConfig 配置数据
     * @param isForce      强制更新，针对setConfig接口
     */
    @Synchronized
    internal fun updateModuleConfig(moduleConfig: ModuleConfig, isForce: Boolean = false) {
        // Forced updates replace the cached value and also write it to the database; non-forced
        // ones only fill an empty cache and never persist.
        if (isForce) {
            this.config = moduleConfig
            TrackDbManager.instance
                .trackConfigDbIo.insertOrUpdateModuleConfig(moduleConfig, null)
        } else {
            //非强制更新，只在config为空时才赋值
            if (config == null) {
                this.config = moduleConfig
            }
        }
    }

    /**
     * Sets config.
     *
     * @param config the config
     */
    fun setConfig(config: ContextConfig) {
        updateModuleConfig(config.convertModuleConfig(moduleId), true)
    }

    /**
     * Returns module id.
     */
    fun id(): Long {
        return moduleId
    }

    // Hashes only moduleId, matching equals.
    override fun hashCode(): Int {
        return moduleId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact classes, so a null other yields a null class and returns false.
        if (TrackContext::class.java != other?.javaClass) {
            return false
        }
        return moduleId == (other as TrackContext).moduleId
    }

    /**
     * 全局配置的上下文
     */
    class ContextConfig private constructor(builder: Builder) {
        internal val headProperty = builder.headProperty
        internal val eventProperty = builder.eventProperty
        internal val uploadUrl = builder.uploadUrl
        internal val channel = builder.channel

        internal fun convertModuleConfig(moduleId: Long): ModuleConfig {
            // The first field is passed as 0L; both property objects are turned into strings
            // through toStringFormat.
            return ModuleConfig(
                0L,
                moduleId,
                uploadUrl,
                channel,
                headProperty.toStringFormat(),
                eventProperty.toStringFormat()
            )
        }

        class Builder {
            internal val headProperty = JSONObject()
            internal val eventProperty = JSONObject()
            /**
             * uploadUrl and channel stay empty strings when their setters are never called.
             */
            internal var uploadUrl = ""
            internal var channel = ""
            /**
             * Putting the same key twice keeps only the last value, as JSONObject.put replaces
             * existing entries.
             */
            fun addHeadProperty(key: String, value: String): Builder {
                headProperty.put(key, value)
                return this
            }

            fun addEventProperty(key: String, value: String): Builder {
                eventProperty.put(key, value)
                return this
            }

            fun setUploadUrl(url: String): Builder {
                uploadUrl = url
                return this
            }

            fun setChannel(channel: String): Builder {
                this.channel = channel
                return this
            }

            fun build(): ContextConfig {
                return ContextConfig(this)
            }
        }
    }

    companion object {
        /**
         * Get track context.
         *
         * @param moduleId the module id
         * @return the track context
         */
        @JvmStatic
        operator fun get(moduleId: Long): TrackContext {
            return ContextManager.instance.getTrackContext(moduleId)
        }

        /**
         * Get main module track context . If the SDK is not initialized, it will return null .
         *
         * @return the track context
         */
        @JvmStatic
        fun getMain(): TrackContext? {
            val sAppModuleId = AppModuleIdHelper.sAppModuleId
            // A module id of 0 means the SDK has not set the main module, so null is returned
            // instead of creating a context.
            return if (sAppModuleId == 0L) null else get(sAppModuleId)
        }
    }
}
