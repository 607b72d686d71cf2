/*
 * Holds one remote-configuration instance per product and handles typed proxies over config codes,
 * the entity provider kept for each code, and the timing of update requests. Builder.build either
 * reuses a live instance from ccMap, keyed by build info and product id, or constructs one,
 * registers its components and calls init, which moves cloudInit off the main thread when needed.
 * cloudInit validates local configs through DataSourceManager and then, based on network, kit mode
 * and gateway settings, runs a direct check, a forced update or no request. Updates go through
 * innerForceUpdate, which either checks at once or posts a delayed message that DispatchCallBack
 * handles on a HandlerThread. lastCheckUpdateTime and isTaskRunning are the throttling state
 * shared by all these paths.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.heytap.common.Logger as AppLogger
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.DefaultStatisticHandler
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.tangramconfig.api.FileService
import com.heytap.nearx.tangramconfig.api.ICloudConfig
import com.heytap.nearx.tangramconfig.api.ICloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.QueryBuilder
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.business.ErrorHelper
import com.heytap.nearx.tangramconfig.business.IFileCallBack
import com.heytap.nearx.tangramconfig.business.IFileService
import com.heytap.nearx.tangramconfig.business.IJSonFileService
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.datasource.DiscreteTimeManager
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.device.BuildKey
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.env.AreaEnv
import com.heytap.nearx.tangramconfig.impl.EntitiesAdapterImpl
import com.heytap.nearx.tangramconfig.impl.EntityConverterImpl
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider
import com.heytap.nearx.tangramconfig.impl.EntityFileProvider
import com.heytap.nearx.tangramconfig.impl.EntityPluginFileProvider
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import com.heytap.nearx.tangramconfig.impl.FixedAreaCodeHost
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.proxy.ProxyManager
import com.heytap.nearx.tangramconfig.receiver.NetStateChangeReceiver
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TrackExceptionState
import com.heytap.nearx.tangramconfig.statistic.Statistics
import com.heytap.nearx.tangramconfig.strategy.KitHelper
import com.heytap.nearx.tangramconfig.util.AppInfoUtil
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.ProcessProperties
import com.heytap.nearx.tangramconfig.util.SPUtils
import com.heytap.nearx.tangramconfig.util.ScreenUtil
import com.heytap.nearx.tangramconfig.device.SystemPropertyReflect as SystemProperty
import com.heytap.nearx.tangramconfig.util.getStorageContext
import com.heytap.nearx.tangramconfig.util.isMainThread
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so instances come only from Builder.build. The class implements both
 * ICloudConfigCtrl and ICloudConfig, so the same object is handed to proxies, data sources and
 * helpers as their controller.
 */
class TangramConfigCtrl private constructor(
    internal val context: Context,
    private val apiEnv: Env,
    internal val logger: AppLogger,
    statisticRatio: Int,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: MutableList<EntityAdapter.Factory>,
    private val localConfigs: MutableList<IHardcodeSources>,
    private val defaultConfigs: List<Class<*>>,
    private val productId: String,
    configDir: String,
    private var matchConditions: MatchConditions,
    private val matchConditiones: MatchConditions,
    internal val fireUntilFetched: Boolean = false,
    internal val networkChangeUpdateSwitch: Boolean = false,
    processName: String,
    private var isGatewayUpdate: Boolean = false,
    private var enableRandomTimeRequest: Boolean = false,
    idProvider: IIdProvider,
    private val defaultIntervalParams: String,
    defaultConfigCodes: List<String>
) : ICloudConfigCtrl, ICloudConfig {

    /**
     * Companion state is shared by every instance in the process, including the gateway interval
     * that any Builder can overwrite.
     */
    companion object {
        /**
         * Maps each BuildKey, derived from ApkBuildInfo and productId, to a weak reference. An
         * instance that nothing else references can be collected, and build() then creates a new
         * one. destroy() removes every entry whose referent is this instance, compared by
         * identity.
         */
        internal val ccMap by lazy {
            ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>>()
        }

        /**
         * Gateway throttle in milliseconds, read by isMinGatewayRequestInterval;
         * Builder.setIntervalTime(30) sets it to 30000 for all instances. The MIN_UPDATE_INTERVAL
         * below (120000 ms) throttles non-forced checkUpdate calls, and it also lets a new delayed
         * request through in innerForceUpdate while isTaskRunning is still true.
         */
        var MIN_REQUEST_INTERVAL_GATEWAY: Int = 90000
        /*** 最小请求时间间隔 **ms */
        const val MIN_UPDATE_INTERVAL = 120000
        internal const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
        /**
         * The what-code of the single delayed check message; destroy removes pending messages with
         * it, and innerForceUpdate uses hasMessages on it so that only one delayed check is queued
         * at a time.
         */
        internal const val CLOUD_HANDLER_WHAT_TAG = 1

    }

    /**
     * Only the core-entity converter factory is present, so nextEntityConverter either finds a
     * converter there or throws.
     */
    private val converterFactories: List<EntityConverter.ConverterFactory>? =
        listOf(EntityConverterImpl.coreEntityFactory)
    /**
     * ProxyManager gets this controller so the proxies it builds can call back into it; it also
     * owns the config info registry and the file service that newEntityProvider watches providers
     * with.
     */
    private val proxyManager = ProxyManager(this)
    /*** 扩充服务用 */
    private val runtimeComponents = NearXServiceManager()

    /**
     * Entity providers keyed by config id. newEntityProvider fills this map, onConfigItemChecked
     * checks the provider class stored here, isModuleInitialized reads it, and destroy clears it.
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<*>>()//配置缓存
    /**
     * The config type first given to create() for each config id; later create calls with another
     * type do not overwrite it. newEntityProvider lets this value override the trace's type, and
     * getConfigsCodeType returns 0 for ids that were never recorded.
     */
    private val configsCodeTypeCache = ConcurrentHashMap<String, Int>()//配置缓存

    /**
     * Source of the product version, per-config versions and max versions that every update
     * decision here reads. The same instance is shared with DataSourceManager, KitHelper and
     * ErrorHelper.
     */
    internal val dirConfig = DirConfig(
        context,
        apiEnv,
        productId,
        configDir,
        matchConditions,
        logger,
        networkChangeUpdateSwitch,
        processName,
        matchConditiones
    )

    /**
     * Does the actual checking, validation, merging and preloading. The same matchConditions
     * object and the Builder's default config codes are handed to it.
     */
    private val dataSourceManager =
        DataSourceManager.create(this, productId, statisticRatio, dirConfig, matchConditions, defaultConfigCodes)
    /**
     * Set by the cloudInit callback right after validation when fireUntilFetched is false.
     * Otherwise this class sets it only on the forced-update or no-network branches. It gates
     * preloading in newEntityProvider and in preloadIfConfigUnExists.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Guards the lazy creation of discreteDelayThread and mDelayHandler in innerForceUpdate.
     */
    private val lock = Any()

    /**
     * Both keys are passed to discreteTimeManager during cloudInit. The productId prefix keeps
     * products apart; for example, productId "p1" gives "p1-intervalParameter" and
     * "p1-lastCheckUpdateTime".
     */
    private val intervalParamsKey = "$productId-intervalParameter"
    private val lastCheckUpdateTimeKey = "$productId-lastCheckUpdateTime"

    private val idProvider = idProvider

    /**
     * Decides whether randomized delay applies, whether a request is allowed within its limit, and
     * how long the delay is.
     */
    private val discreteTimeManager = DiscreteTimeManager(this)

    /**
     * Created lazily in innerForceUpdate on discreteDelayThread's looper, with DispatchCallBack as
     * its callback; destroy clears it together with the thread.
     */
    private var mDelayHandler: Handler? = null

    private var discreteDelayThread: HandlerThread? = null
    /**
     * Claimed (false to true) when innerForceUpdate schedules a delayed check. It is reset only
     * when a check fails: in DispatchCallBack or after a failed forced update in cloudInit. After
     * a successful delayed check it stays true, and further scheduling then depends on the 120 s
     * elapsed-time condition.
     */
    internal var isTaskRunning = AtomicBoolean(false)
    /**
     * destroy unregisters this receiver only when networkChangeUpdateSwitch is on and the field is
     * non-null, then clears the field.
     */
    private var mNetStateChangeReceiver: NetStateChangeReceiver? = null


    /**
     * Codes added by mergeConfigs. Together with extConfigcodes (codes registered through create),
     * they are scanned in innerForceUpdate to detect configs that have never been fetched.
     */
    private val aggConfigcodes = CopyOnWriteArrayList<String>()
    private val extConfigcodes = CopyOnWriteArrayList<String>()

    /**
     * Wall-clock milliseconds of the last successful check, or of a kit-mode gateway notification.
     * It starts at 0, so the first interval checks always pass; failed checks leave it unchanged
     * and do not throttle the next attempt.
     */
    private var lastCheckUpdateTime: Long = 0L

    /**
     * canUseKitMode() is consulted on almost every update path; when it returns true, updates
     * proceed without network and skip the discrete delay.
     */
    private val kitHelper = KitHelper(this, dirConfig)

    private val errorHelper = ErrorHelper(this, dirConfig)

    private val innerConfigUpdateListener = InnerConfigUpdateListener(this)

    /**
     * When true, checkUpdate ignores both the network and interval gates, and innerForceUpdate
     * always checks immediately without any discrete delay.
     */
    private var disableInterval: Boolean = false

    /**
     * Called from Builder.mergeInstance when a cached instance is reused. It registers the config
     * ids of the given classes with the data source and then forces an update, unless gateway mode
     * is on and a product version is already stored. Null or empty input does nothing.
     */
    private fun appendDefaultConfigs(cs: Array<out Class<*>>?) {
        if (!cs.isNullOrEmpty()) {
            val dataSourceManager = dataSourceManager
            dataSourceManager.onConfigBuild(cs.map { innerConfigInfo(it).first }.toMutableList())
            // In gateway mode with a non-zero stored version, later updates are expected through
            // notifyProductUpdated, so no request is made here.
            if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                logger.debug("appendDefaultConfigs", "使用内存已有tangram，初始化不进行请求更新")
            } else {
                this.innerForceUpdate()
            }
        }
    }

    /**
     * Factory order matters because nextEntityAdapter returns the first factory that yields an
     * adapter. A factory already in the list is ignored, an index at or past the end appends, and
     * a negative index is clamped to 0. For example, with size 2, index 5 appends at position 2
     * and index -3 inserts at position 0.
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        val adapterFactories = adapterFactories
        if (adapterFactories.contains(entityAdapterFactory)) {
            return
        }
        if (index >= adapterFactories.size) {
            adapterFactories.add(entityAdapterFactory)
        } else {
            adapterFactories.add(index.coerceAtLeast(0), entityAdapterFactory)
        }
    }

    /**
     * localConfigs is the Builder's own list passed by reference, so this also changes the list
     * that cloudInit hands to validateLocalConfigs.
     */
    fun appendHardcodeSource(iSource: IHardcodeSources) = apply {
        localConfigs.add(iSource)
    }

    /**
     * Runs once per instance from init(), on an IO thread when init was called on the main thread.
     * Components registered in Builder.build before init() are already available to the
     * getComponent lookups below.
     */
    private fun cloudInit() {
        // SPUtils is initialised with the process name before any other step of initialisation.
        SPUtils.init(context, matchConditions.processName)

        discreteTimeManager.initProductTimeParams(
            enableRandomTimeRequest,
            intervalParamsKey,
            lastCheckUpdateTimeKey,
            defaultIntervalParams
        )
        kitHelper.init()
        // The area host, retry policy and update listener are attached only if they are
        // registered; Builder.build always registers the first two.
        getComponent(AreaHost::class.java)?.also {
            it.onAttach(this)
        }

        TrackExceptionState.registerExceptionCollector(context, "unspecified")

        getComponent(IRetryPolicy::class.java)?.also {
            it.attach(this, context, matchConditions.toMap())
        }

        getComponent(IConfigUpdateListener::class.java)?.also {
            innerConfigUpdateListener.addConfigUpdateListener(it)
        }

        // Local sources and the config ids of the default classes are validated first. The
        // callback then invokes stateListener before deciding whether to request anything.
        dataSourceManager.validateLocalConfigs(
            context, localConfigs,
            defaultConfigs.map { innerConfigInfo(it).first }
        ) { _, stateListener ->
            if (!fireUntilFetched) {
                // With fireUntilFetched off, the instance counts as initialized as soon as local
                // configs are validated, before any network result.
                isInitialized.set(true)
            }
            stateListener()
            // With network: gateway mode plus a stored version requests only in kit mode; no
            // stored version triggers a direct check; otherwise innerForceUpdate decides between
            // an immediate and a delayed check. Without network, the instance is marked
            // initialized and either runs a kit-mode check or reports failure.
            if (this.isNetworkAvailable()) {
                if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                    logger.debug("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
                    if (kitHelper.canUseKitMode()) {
                        dataCheckUpdate(false)
                    }
                } else {
                    logger.debug("InitCheckUpdate", "初始化进行请求更新")
                    if (dirConfig.productVersion() == 0) {
                        logger.debug("InitCheckUpdate", "本地无缓存，初始化进行请求更新")
                        // A product version of 0 means nothing is stored, so the check runs
                        // directly and bypasses the discrete-delay logic in innerForceUpdate.
                        dataCheckUpdate(false)
                    } else {
                        // True means either a check succeeded or a delayed request was queued;
                        // false means the request was refused or fell back to an immediate check.
                        val innerForceUpdate = this.innerForceUpdate()
                        isInitialized.compareAndSet(false, true)
                        if (!innerForceUpdate) {
                            // Releases the flag so that a later innerForceUpdate can schedule a
                            // delayed check again.
                            isTaskRunning.set(false)
                        }
                        this.print("on ConfigInstance initialized , net checkUpdating ${if (innerForceUpdate) "success" else "failed"}, and fireUntilFetched[${fireUntilFetched}]\n")
                        if (!innerForceUpdate) {
                            dataSourceManager.callOnCheckFailed()
                        }
                    }
                }
            } else {
                // Without network, the instance is marked initialized whatever fireUntilFetched
                // says.
                isInitialized.compareAndSet(false, true)
                if (kitHelper.canUseKitMode()) {
                    dataCheckUpdate(false)
                } else {
                    dataSourceManager.callOnCheckFailed()
                }
            }
        }

    }

    /**
     * Always checks with an empty key list, and the isForce argument is not read. The timestamp
     * moves only on success, so a failed check does not start the 120 s throttle.
     */
    private fun dataCheckUpdate(isForce: Boolean): Boolean {
        val result = dataSourceManager.checkUpdate(context, CopyOnWriteArrayList())
        if (result) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return result
    }

    /**
     * The key-list form is used by innerForceUpdate and DispatchCallBack; it records the time on
     * success in the same way.
     */
    private fun dataCheckUpdate(keyList: List<String>): Boolean {
        val result = dataSourceManager.checkUpdate(context, keyList)
        if (result) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return result
    }

    /**
     * tag.toString() turns a null tag into the text "null" rather than failing.
     */
    private fun error(msg: Any?, tag: String? = "CloudConfig") {
        logger.warn(tag.toString(), msg.toString(), null)
    }

    private fun error(msg: String) {
        logger.warn("CloudConfig", msg, null)
    }

    private fun print(msg: Any?, tag: String? = "CloudConfig") {
        logger.debug(tag.toString(), msg.toString())
    }

    /**
     * needCompatibles always runs before cloudInit. When called on the main thread, both go to
     * Scheduler's IO executor, so build() can return before initialisation has finished.
     */
    private fun init() {
        if (isMainThread()) {
            Scheduler.executeIO {
                dirConfig.needCompatibles()
                LogUtils.d("CloudConfigCtrl", " running Main Thread")
                cloudInit()
            }
        } else {
            dirConfig.needCompatibles()
            LogUtils.d("CloudConfigCtrl", "running IO Thread")
            cloudInit()
        }
    }

    /**
     * Creates an IJSonFileService proxy with config type 2, which also registers the code in
     * extConfigcodes and the type cache. isFirstResult lets the first emission through; later ones
     * reach the callback only when notifyUpdates is true. A null or blank code only logs an error
     * and never calls the callback.
     */
    private fun <E> innerDataList(
        configCode: String?,
        clazz: Class<E>,
        callback: AbsJSonCallBack<E>?,
        isSubscribe: Boolean = false,
        notifyUpdates: Boolean = true
    ) {
        if (!configCode.isNullOrBlank()) {
            var isFirstResult = true
            val disposable = create(IJSonFileService::class.java, configCode, 2).getJSonFile()
                .subscribe({ content ->
                    if (isFirstResult || notifyUpdates) {
                        isFirstResult = false
                        callback?.onSuccess(content, clazz)
                    }
                }, { throwable ->
                    logger.error(
                        "CloudConfig",
                        "CloudConfig JSon 获取数据 ${throwable.localizedMessage} ${throwable.message}${throwable.stackTrace}"
                    )
                    // Errors reach the callback with code -1 and the original throwable.
                    callback?.onError(-1, throwable)
                })
            // When not subscribing, the subscription is disposed as soon as subscribe returns, so
            // later emissions go to the callback only when isSubscribe is true.
            if (!isSubscribe) {
                disposable.dispose()
            }
            return
        }
        logger.error("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
    }

    /**
     * Same flow as innerDataList, but the class is untyped and notifyUpdates defaults to false;
     * the public getData and subcribeData both pass true.
     */
    private fun <E> innerGetData(
        configCode: String?,
        clazz: Class<*>,
        callback: AbsJSonCallBack<E>?,
        isSubscribe: Boolean = false,
        notifyUpdates: Boolean = false
    ) {
        if (!configCode.isNullOrBlank()) {
            var isFirstResult = true
            val disposable = create(IJSonFileService::class.java, configCode, 2).getJSonFile()
                .subscribe({ content ->
                    if (isFirstResult || notifyUpdates) {
                        isFirstResult = false
                        callback?.onSuccess(content, clazz)
                    }
                }, { throwable ->
                    logger.error(
                        "CloudConfig",
                        "CloudConfig JSon 获取数据 ${throwable.localizedMessage} ${throwable.message}${throwable.stackTrace}"
                    )
                    callback?.onError(-1, throwable)
                })
            if (!isSubscribe) {
                disposable.dispose()
            }
            return
        }
        logger.error("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
    }

    /**
     * Returns true when a request may proceed, and isForce always passes. For example, with the
     * last check at 1,000,000 ms and now 1,100,000 ms, the difference of 100,000 is within
     * 120,000, so a non-forced call logs a warning and returns false.
     */
    private fun isMinCheckUpdateInterval(isForce: Boolean): Boolean {
        return if (System.currentTimeMillis() - lastCheckUpdateTime <= MIN_UPDATE_INTERVAL && !isForce) {
            error("you has already requested in last 120 seconds from CheckUpdate", "Update($productId)")
            false
        } else {
            true
        }
    }

    /**
     * Returns true when strictly more than MIN_REQUEST_INTERVAL_GATEWAY ms have passed since the
     * last check. With the default of 90000, a gap of exactly 90,000 ms is refused.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        return if (System.currentTimeMillis() - lastCheckUpdateTime > MIN_REQUEST_INTERVAL_GATEWAY) {
            true
        } else {
            error(
                "you has already requested in last ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds [Gateway version checker] form Gateway",
                "Update($productId)"
            )
            false
        }
    }

    /**
     * Walks adapterFactories starting just after skipPast. With a null skipPast, indexOf gives -1,
     * so the walk starts at 0. It returns the first non-null adapter; if none is found, it throws
     * IllegalArgumentException listing the skipped and tried factory class names.
     */
    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type?,
        annotations: Array<out Annotation>?
    ): EntityAdapter<*, *> {
        require(returnType != null) { "returnType == null" }
        require(annotations != null) { "annotations == null" }
        // For example, with factories [A, B, C] and skipPast B, start is 2, so only C is tried,
        // and the error lists A and B as skipped and C as tried.
        val start = adapterFactories.indexOf(skipPast) + 1
        for (i in start until adapterFactories.size) {
            val adapter = adapterFactories[i].get(returnType, annotations as Array<java.lang.annotation.Annotation>, this)
            if (adapter != null) {
                return adapter
            }
        }
        val builder = StringBuilder("Could not locate call adapter for ")
            .append(returnType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until adapterFactories.size) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    /**
     * Uses the same skip-and-search scheme as nextEntityAdapter over converterFactories. The
     * unchecked cast relies on the factory returning a converter that matches inType and outType.
     */
    private fun <In, Out> nextEntityConverter(
        skipPast: EntityConverter.ConverterFactory?,
        inType: Type,
        outType: Type
    ): EntityConverter<In, Out> {
        val start = converterFactories!!.indexOf(skipPast) + 1
        for (i in start until converterFactories.size) {
            val converter = converterFactories[i].createConverter<In, Out>(this, inType, outType)
            if (converter != null) {
                @Suppress("UNCHECKED_CAST")
                return converter as EntityConverter<In, Out>
            }
        }
        val builder = StringBuilder("Could not locate converter from ")
            .append(inType)
            .append(" to ")
            .append(outType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(converterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until converterFactories.size) {
            builder.append("\n   * ").append(converterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    override fun checkUpdate(): Boolean = checkUpdate(false)

    /**
     * Reports progress 1, then refuses with progress 100 when there is neither network nor kit
     * mode, or when the 120 s interval has not passed for a non-forced call. disableInterval
     * overrides both conditions. The interval warning is still logged before disableInterval is
     * checked, because that operand is evaluated first.
     */
    internal fun checkUpdate(isForce: Boolean): Boolean {
        updateProgress(1)
        if ((!isNetworkAvailable() && !kitHelper.canUseKitMode() || !isMinCheckUpdateInterval(isForce)) && !disableInterval) {
            updateProgress(100)
            return false
        }
        // Passing isForce through means a forced call skips the discrete delay in
        // innerForceUpdate.
        return innerForceUpdate(isForce)
    }

    override fun conditions(): Map<String, String> = dataSourceManager.matchConditionsMap()


    /**
     * The key is productId and configCode joined by an underscore; for example, "p1" and "c2" give
     * ("p1_c2", the stored version of c2).
     */
    override fun configCodeVersion(configCode: String): Pair<String, Int> {
        return Pair(
            "$productId${'_'}${configCode}",
            dirConfig.configVersion(configCode)
        )
    }

    fun configStateListener(): IConfigStateListener = dataSourceManager.stateListener

    /**
     * Builds a proxy without a config id, so nothing is added to extConfigcodes or the type cache.
     */
    override fun <T> create(service: Class<T>): T {
        return proxyManager.newProxy(service)
    }

    override fun debuggable(): Boolean = apiEnv.isDebug()

    /**
     * Synchronized with notifyProductUpdated and notifyConditionDimenChanged. Pending delayed
     * checks are removed first; the thread is quit only when a handler exists and the thread is
     * alive. Afterwards, the ccMap entry pointing to this instance is dropped, so the next build
     * with the same key creates a fresh instance.
     */
    @Synchronized
    override fun destroy() {
        mDelayHandler?.removeMessages(CLOUD_HANDLER_WHAT_TAG)
        if (mDelayHandler != null && null != discreteDelayThread && discreteDelayThread!!.isAlive) {
            discreteDelayThread?.quit()
            discreteDelayThread = null
            mDelayHandler = null
        }
        configsCache.clear()
        proxyManager.clear()
        dataSourceManager.destroy()
        ccMap.entries.removeAll { it.value.get() === this }
        if (networkChangeUpdateSwitch && mNetStateChangeReceiver != null) {
            context.unregisterReceiver(mNetStateChangeReceiver)
            mNetStateChangeReceiver = null
        }
    }

    /**
     * Takes effect on the next checkUpdate or innerForceUpdate call; see the disableInterval
     * field.
     */
    fun disableIntervalTime(disableInterval: Boolean) {
        this.disableInterval = disableInterval
    }

    /**
     * Public entry points that search the adapter and converter lists from their first element.
     */
    fun entityAdapter(returnType: Type, annotations: Array<out Annotation>) =
        nextEntityAdapter(null, returnType, annotations)

    fun <In, Out> entityConverter(inType: Type, outType: Type) =
        nextEntityConverter<In, Out>(null, inType, outType)

    fun from(configCode: String) = QueryBuilder.from(this, configCode)

    fun getApiEnv() = apiEnv


    /**
     * Returns the component registered under that class through regComponent; every caller in this
     * class handles a null result by skipping the action.
     */
    override fun <T> getComponent(clazz: Class<T>): T? {
        return runtimeComponents.getService(clazz)
    }

    /**
     * Returns 0 for config ids never passed to create(); otherwise it returns the first type
     * recorded for that id.
     */
    fun getConfigsCodeType(configCode: String): Int {
        var type = 0
        if (configsCodeTypeCache.containsKey(configCode)) {
            type = configsCodeTypeCache[configCode]!!
        }
        return type
    }

    fun getContext() = context

    /**
     * A one-time read: the subscription is disposed right after subscribing, and the notifyUpdates
     * value of true matters only for emissions delivered before that.
     */
    fun <E> getData(configCodes: String, clsName: Class<*>, callback: AbsJSonCallBack<E>) {
        this.innerGetData(configCodes, clsName, callback, false, true)
    }

    fun <E> getDataList(
        configCodes: String,
        clazz: Class<E>,
        callback: AbsJSonCallBack<E>
    ) {
        this.innerDataList(configCodes, clazz, callback, false, true)
    }

    fun getDataMgr() = dataSourceManager


    fun getDataSourceManager() = dataSourceManager

    fun getDefaultIntervalParams(): String {
        return defaultIntervalParams
    }

    internal fun getDiscreteTimeManager() = discreteTimeManager

    fun getEnableRandomTimeRequest() = enableRandomTimeRequest

    fun getErrorHelper() = errorHelper

    /**
     * Returns a snapshot copy, so callers cannot change the underlying list.
     */
    fun getExtConfigs(): List<String> = extConfigcodes.toList()

    /**
     * ErrorHelper.errorCode maps the file result, or null on error, to what the callback receives,
     * and the callback runs only when that mapping is non-null. The subscription is disposed
     * immediately, as in getData; a blank code only logs an error.
     */
    fun getFile(configCodes: String, callback: IFileCallBack) {
        if (configCodes.isBlank())
            logger.error(
                "Create",
                "getJSonConfig方法中配置项config_code参数没有设置，请检查设置..."
            )
        else
            create(IFileService::class.java, configCodes, 2).getFile()
                .subscribe(
                    {
                        errorHelper.errorCode(configCodes, it)?.let { result ->
                            callback.onFile(result)
                        }
                    }, {
                        errorHelper.errorCode(configCodes, null)?.let { result ->
                            callback.onFile(result)
                        }
                    }
                )
                .dispose()
    }

    fun getFireUntilFetched() = this.fireUntilFetched

    fun getIdProvider() = this.idProvider

    internal fun getInnerConfigUpdateListener() = innerConfigUpdateListener

    fun getKitHelper() = kitHelper

    fun getLogger() = logger

    fun getNetworkChangeUpdateSwitch(): Boolean {
        return networkChangeUpdateSwitch
    }

    /**
     * Reads the first system property and falls back to the second when the first is null or
     * empty; returns an empty string when neither yields a value.
     */
    fun getOSVersion(): String {
        val property = SystemProperty
        var str: String? = property.get("ro.build.version.oplusrom")
        if (str == null || str.isEmpty()) {
            str = property.get("ro.build.version.opporom")
        }
        return str ?: ""
    }

    fun getProductId() = productId

    fun getStatisticMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    /**
     * The first element of the pair is used throughout this class as the config id, for cache keys
     * and for the default-config lists.
     */
    fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        return proxyManager.configInfo(service)
    }


    /**
     * Returns true when a check succeeded or a delayed check was queued. The fallback branches
     * that check immediately after failing to set up the delay thread return false even if that
     * check succeeds. Only keyList is sent to the checks; the extra codes are used for detection
     * only.
     */
    fun innerForceUpdate(
        isForceUpdate: Boolean = false,
        keyList: List<String> = CopyOnWriteArrayList()
    ): Boolean {
        // bl2 stays true while discrete delay is allowed. It becomes false when some known code
        // has never been fetched, meaning configMaxVersion returns the Int.MIN_VALUE default. Any
        // exception during this scan is swallowed and leaves bl2 true.
        var bl2 = true
        try {
            var list: List<String> = keyList
            if (!this.extConfigcodes.isNullOrEmpty()) list =
                list + this.extConfigcodes.toList()
            if (!this.aggConfigcodes.isNullOrEmpty()) list =
                list + this.aggConfigcodes.toList()

            // For example, with extConfigcodes ["a", "b"] where "b" has no stored version, "b" is
            // found, bl2 becomes false and the check runs at once instead of being delayed.
            if (list.isNotEmpty()) list.firstOrNull {
                !TextUtils.isEmpty(it) && (dirConfig.configMaxVersion(it, Int.MIN_VALUE) == Int.MIN_VALUE)
            }?.takeIf { it.isNotEmpty() }?.let { key ->
                print("说明存在未拉取过的配置,不需要离散")
                bl2 = false
            }
        } catch (throwable: Throwable) {

        }
        // A forced call, disabled interval, kit mode or an unfetched config all bypass the delay
        // and the isTaskRunning claim.
        if (isForceUpdate || this.disableInterval || this.kitHelper.canUseKitMode() || !bl2) {
            return dataCheckUpdate(keyList)
        }

        if (discreteTimeManager.enableRandomTimeRequest()) {
            // When the limit forbids a request, control falls through to progress 100 and false
            // without any check.
            if (discreteTimeManager.isAllowRequestWithLimit()) {
                try {
                    //创建离散延迟线程以及handler
                    synchronized(lock) {
                        // Creation is serialized on lock. The thread is named from productId and
                        // the current time, and a handler is made only once the thread is alive
                        // and has a looper.
                        if (mDelayHandler == null) {
                            if (discreteDelayThread == null) {
                                discreteDelayThread =
                                    HandlerThread("${productId}_dd_${System.currentTimeMillis()}")

                                logger.debug("Delay", "state : ${discreteDelayThread!!.state}")
                                discreteDelayThread!!.start()
                            }
                            logger.debug("Delay", "state : ${discreteDelayThread!!.state}")
                            logger.debug("Delay", "live : ${discreteDelayThread!!.isAlive}")
                            logger.debug("Delay", "looper : ${discreteDelayThread!!.looper}")

                            if (discreteDelayThread!!.isAlive
                                && discreteDelayThread!!.looper != null
                            ) {
                                mDelayHandler =
                                    Handler(discreteDelayThread!!.looper, DispatchCallBack(this))
                            } else {
                                // If the thread cannot provide a looper, the check runs
                                // immediately, the thread is quit and cleared, and the call
                                // reports false.
                                logger.debug("Delay", "创建离散线程不成功")
                                dataCheckUpdate(keyList)
                                discreteDelayThread?.let {
                                    it.quitSafely()
                                    discreteDelayThread = null
                                }
                                if (mDelayHandler != null) mDelayHandler = null
                                return false
                            }
                        }
                    }
                    // Re-checks outside the lock: if no handler exists at this point, the check
                    // runs directly instead of being delayed.
                    if (mDelayHandler == null) {
                        logger.debug("Delay", "没有准备好离散，直接发送请求")
                        dataCheckUpdate(keyList)
                        discreteDelayThread?.let {
                            it.quitSafely()
                            discreteDelayThread = null
                        }
                        return false
                    }
                } catch (throwable: Throwable) {
                    logger.error("Delay", "离散线程异常", throwable)
                }
                // If setup threw and the handler is still null, hasMessages yields null rather
                // than false, so the else branch logs and the call ends with progress 100 and
                // false. While a delayed message is pending, every further call is refused the
                // same way.
                if (mDelayHandler?.hasMessages(CLOUD_HANDLER_WHAT_TAG) == false) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Schedules when no task is running, claiming the flag, or when more than 120
                    // s have passed since the last check. For example, if the flag is still true
                    // after an earlier success and the last check was 50 s ago, the call is
                    // refused; at 130 s it is scheduled.
                    if (isTaskRunning.compareAndSet(false, true)
                        || currentTimeMillis - lastCheckUpdateTime > MIN_UPDATE_INTERVAL
                    ) {
                        val message = mDelayHandler?.obtainMessage()
                        if (null != message) {
                            message.what = CLOUD_HANDLER_WHAT_TAG
                            // The key list travels in message.obj and is cast back to List<String>
                            // in DispatchCallBack.
                            message.obj = keyList
                            val discreteTime = discreteTimeManager.getDiscreteTime()
                            mDelayHandler?.sendMessageDelayed(message, discreteTime)
                        }
                        // True only means the request was queued; the check itself runs after
                        // discreteTime milliseconds.
                        return true
                    }
                    logger.debug("Delay", "当前有任务尚未完成，请稍后重试。")
                } else {
                    logger.debug("Delay", "正在延迟期间，请稍后重试。")
                }
            }
            updateProgress(100)
            return false
        } else {
            return dataCheckUpdate(keyList)
        }
    }

    fun isGatewayUpdate(): Boolean {
        return isGatewayUpdate
    }

    internal fun isInitialized(): Boolean = isInitialized.get()

    /**
     * False when no provider has been cached for the service's config id.
     */
    fun isModuleInitialized(service: Class<*>) =
        configsCache[this.innerConfigInfo(service).first]?.hasInit() ?: false

    /**
     * False when no INetworkCallback is registered; Builder.build always registers one, using its
     * default when none was set.
     */
    fun isNetworkAvailable(): Boolean {
        getComponent(INetworkCallback::class.java)?.let {
            return it.isNetworkAvailable()
        }
        return false
    }

    /**
     * Empty input is ignored. When any code is new, the whole given list is appended and the full
     * aggregated list is passed to the data source. An update is forced only when the flag is set.
     */
    fun mergeConfigs(configs: List<String>, isForcelyUpdate: Boolean = false) {
        if (configs.isNotEmpty()) {
            print("mergeConfigs list : $configs")
            if (!aggConfigcodes.containsAll(configs)) {
                aggConfigcodes.addAll(configs)
                dataSourceManager.mergeConfigList(aggConfigcodes)
            }
            if (isForcelyUpdate) { this.innerForceUpdate(isForcelyUpdate) }
        }
    }

    internal fun <T> newEntityConverter(type: Type, annotations: Array<out Annotation>): EntityConverter<CoreEntity, T> =
        entityConverterFactory.entityConverter<T>(type, annotations, this)

    /**
     * Returns the cached provider unless isForceUpdate is set; otherwise it builds a new one that
     * replaces the cache entry. Type precedence runs as follows: the trace's own type, then the
     * argument if the trace type is 0, then the type recorded by create().
     */
    internal fun newEntityProvider(
        moduleId: String,
        configType: Int,
        isForceUpdate: Boolean = false
    ): EntityProvider<*> {
        //如果已经缓存过的配置
        if (!isForceUpdate) {
            configsCache[moduleId]?.let { return it }
        }
        val configTrace = trace(moduleId)
        // For example, after create(service, "c", 2), a call onConfigItemChecked(1, "c") sets a
        // zero trace type to 1 here, and the cached type 2 then overrides it below.
        if (configTrace.configType == 0) {
            //当configType未定义时，以接口相应为准
            configTrace.configType = configType
        }
        if (isInitialized() && configTrace.needPreload()) {
            //如果没有配置过的预加载，进行预加载处理
            preloadIfConfigUnExists(moduleId)
        }
        if (configsCodeTypeCache.containsKey(moduleId)) {
            configTrace.configType = configsCodeTypeCache[moduleId]!!
        }
        print("configTrace.configType : ${configTrace.configType}" )
        print("configTrace.configTrace : ${configTrace}" )

        val entityProvider = providerFactory.newEntityProvider(context, configTrace)
        // Each state change of the trace pushes the trace's current id, version and path to the
        // provider; the state value itself is not used.
        configTrace.registerObserver { state ->
            entityProvider.onConfigChanged(configTrace.configId, configTrace.configVersion, configTrace.configPath)
        }
        proxyManager.fileService.watch(entityProvider)
        configsCache[moduleId] = entityProvider
        return entityProvider
    }

    /**
     * Synchronized with destroy. The new dimension is applied and a non-forced checkUpdate
     * follows, so the 120 s throttle can still refuse the request.
     */
    @Synchronized
    override fun notifyConditionDimenChanged(dimen: Int) {
        dataSourceManager.changeConditions(dimen)
        this.checkUpdate()
    }

    /**
     * Proceeds when there is network and the gateway interval has passed, or when kit mode is
     * usable. It acts only when the announced version is greater than the stored product version.
     */
    @Synchronized
    override fun notifyProductUpdated(version: Int) {
        print( "notify Update :productId $productId, new version $version")
        if (!(this.isNetworkAvailable() && this.isMinGatewayRequestInterval()) && !kitHelper.canUseKitMode()) {
            return
        }
        if (version > dirConfig.productVersion()) {
            if (kitHelper.canUseKitMode()) {
                // In kit mode the timestamp is set before the kit call, so the gateway and check
                // throttles count from the notification. A non-forced update follows only when the
                // kit returns a non-empty result.
                lastCheckUpdateTime = System.currentTimeMillis()
                kitHelper.notifyProductUpdated(version, object : DataCallback<String> {
                    override fun callback(result: String?) {
                        if (!result.isNullOrEmpty() ) {
                            print("notify Update 有新的数据 : $result")
                            this@TangramConfigCtrl.innerForceUpdate(false)
                        }
                    }
                })
            } else {
                this.innerForceUpdate()
            }
        }
    }

    /**
     * Config types 1, 2 and 3 expect DB, file and plugin-file providers. A provider is rebuilt
     * with force only when the cached one is missing or of another class; any other type is only
     * logged.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {
        this.print("onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version", "ConfigState")
        when (configType) {
            1 -> {
                if (configsCache[configId] !is EntityDBProvider) {
                    newEntityProvider(configId, 1, true)
                }
            }

            2 -> {
                if (configsCache[configId] !is EntityFileProvider) {
                    newEntityProvider(configId, 2, true)
                }
            }

            3 -> {
                if (configsCache[configId] !is EntityPluginFileProvider) {
                    newEntityProvider(configId, 3, true)
                }
            }

            else -> this.print(
                "NewWork excation configType：$configType,configId:$configId,version:$version",
                "ConfigCheck"
            )
        }
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        getComponent(ExceptionHandler::class.java)?.onUnexpectedException(msg, throwable)
    }

    internal fun <H> parseParamsHandler(
        method: Method,
        paramNumber: Int,
        paramType: Type,
        parameterAnnotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<H>? {
        return proxyManager.parseParamsHandler<H>(
            method,
            paramNumber,
            paramType,
            parameterAnnotations,
            annotation
        )
    }

    /**
     * Does nothing before initialisation. The flag passed tells the data source whether a fetch is
     * possible, through network or kit mode.
     */
    internal fun preloadIfConfigUnExists(configId: String) {
        if (isInitialized()) {
            dataSourceManager.preloadIfConfigUnExists(
                context,
                configId,
                isNetworkAvailable() || kitHelper.canUseKitMode()
            )
        }
    }

    /**
     * For example, productId "p1" with stored version 7 gives the header (CLOUD_CONFIG_VER,
     * "p1:7").
     */
    fun productGatewayHeader(): Pair<String, String> {
        var str = productId
        str += ":${dirConfig.productVersion()}"
        return Pair(CLOUD_CONFIG_VER, str)
    }

    override fun productVersion(): Pair<String, Int> {
        return Pair(productId, dirConfig.productVersion())
    }


    /**
     * Forwards to the registered StatisticHandler with a fixed numeric id; nothing is recorded
     * when no handler is registered.
     */
    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        getComponent(StatisticHandler::class.java)
            ?.recordCustomEvent(context, 20246, categoryId, eventId, map)
    }

    override fun <T> regComponent(clazz: Class<T>, t: T) {
        runtimeComponents.registerService(clazz, t)
    }

    fun regionCode(): String {
        return matchConditions.regionCode
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        proxyManager.registerAnnotationParser(annotationParser)
    }

    /**
     * A null or DEFAULT parser is ignored, so only a custom parser reaches ProxyManager.
     */
    fun registerConfigParser(parser: ConfigParser? = null, vararg clazz: Class<*>) {
        if (parser != null && parser != ConfigParser.DEFAULT) {
            proxyManager.registerConfigParser(
                parser,
                apiEnv,
                this.logger,
                *clazz
            )
        }
    }

    fun registerModuleParser(parser: ConfigParser? = null, vararg clazz: Class<*>) {
        this.registerConfigParser(parser, *clazz)
    }

    fun setEnableRandomTimeRequest(enableRandomTimeRequest: Boolean) {
        this.enableRandomTimeRequest = enableRandomTimeRequest
    }

    fun setGatewayUpdate(isGatewayUpdate: Boolean) {
        this.isGatewayUpdate = isGatewayUpdate
    }


    fun <E> subcribeData(
        configCodes: String,
        clsName: Class<*>,
        callback: AbsJSonCallBack<E>
    ) {
        innerGetData(configCodes, clsName, callback, true, true)
    }



    fun <E> subscribeDataList(
        configCodes: String,
        clazz: Class<E>,
        callback: AbsJSonCallBack<E>
    ) {
        innerDataList(configCodes, clazz, callback,  true, true)
    }

    fun subscribeFile(configCodes: String, callback: IFileCallBack) {
        if (configCodes.isBlank())
            logger.error(
                "Create",
                "getJSonConfig方法中配置项config_code参数没有设置，请检查设置..."
            )
        else
            create(IFileService::class.java, configCodes, 2).getFile()
                .subscribe(
                    {
                        errorHelper.errorCode(configCodes, it)?.let { result ->
                            callback.onFile(result)
                        }
                    }, {
                        errorHelper.errorCode(configCodes, null)?.let { result ->
                            callback.onFile(result)
                        }
                    }
                )
    }

    fun syncKitConfigs(keyList: List<String> = CopyOnWriteArrayList()): Boolean {
        return dataSourceManager.syncKitConfigs(context, keyList)
    }


    fun trace(configId: String): ConfigTrace = dataSourceManager.stateListener.trace(configId)


    /**
     * Progress 1 marks the start of a check and 100 marks a finished or refused one; the version
     * info passed is a fixed no-update placeholder.
     */
    fun updateProgress(progress: Int) {
        innerConfigUpdateListener.onConfigUpdateProgress(
            CheckupdateInfo(progress),
            ConfigVersionInfo("noneedupdate", -1, 0, 0, 0)
        )
    }

    /**
     * matchConditions is the same object that was handed to DirConfig and DataSourceManager at
     * construction, so they see the new region code as well.
     */
    fun updateRegionCode(countryCode: String) {
        matchConditions.regionCode = countryCode
    }

    /**
     * A non-empty id is recorded once in extConfigcodes and registered with ProxyManager. An empty
     * id only logs an error but still records its type and returns a proxy. The first configType
     * seen for an id wins in configsCodeTypeCache.
     */
    fun <T> create(service: Class<T>, configId: String, configType: Int = 0): T {
        if (configId.isNotEmpty()) {
            if (!extConfigcodes.contains(configId)) {
                extConfigcodes.add(configId)
            }
            proxyManager.registerConfigInfo(service, configId, configType)
        } else {
            logger.error("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")
        }
        if (!configsCodeTypeCache.containsKey(configId)) {
            configsCodeTypeCache[configId] = configType
        }
        return proxyManager.newProxy(service, configId, configType)
    }

    override fun fileService(): FileService {
        return proxyManager.fileService
    }


    /**
     * Runs on discreteDelayThread. It clears the discrete times, runs the check with the carried
     * keys, and releases isTaskRunning only when that check fails; every message is reported as
     * handled.
     */
    class DispatchCallBack(private val configCtrl: TangramConfigCtrl) : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            if (message.what == CLOUD_HANDLER_WHAT_TAG) {//接收到分发延迟的请求
                configCtrl.getDiscreteTimeManager().clearDiscreteTimes()
                @Suppress("UNCHECKED_CAST")
                if (!configCtrl.dataCheckUpdate(message.obj as List<String>)) {
                    configCtrl.isTaskRunning.set(false)
                }
            }
            return true
        }
    }

    /**
     * Collects settings and either returns the cached instance for the same build key, after
     * merging settings into it, or constructs, registers and initialises a new one.
     */
    class Builder {
        /**
         * Default values used when no setter is called: RELEASE environment, error-level logging
         * and CN area.
         */
        private var apiEnv = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_ERROR
        private var areaCode = AreaCode.CN
        private var areaHost: AreaHost? = null
        private var productId: String = ""
        private var exceptionHandler: ExceptionHandler? = null
        private var statisticHandler: StatisticHandler? = null
        private var configDir: String = ""
        private var assetConfigs: Array<out String>? = null
        private var localConfigs = CopyOnWriteArrayList<IHardcodeSources>()
        private var statisticRatio = 100
        private var configParser: ConfigParser = ConfigParser.DEFAULT
        private var defaultModule: Array<out Class<*>>? = null
        private var dataProviderFactory: EntityProvider.Factory<*> =
            EntityProvider.DEFALUT
        private var entityConverterFactory: EntityConverter.Factory =
            EntityConverterImpl.DEFAULT
        private var httpClient = ICloudHttpClient.DEFAULT
        private var networkCallback = INetworkCallback.DEFAULT
        private var logHooker: AppLogger.ILogHook? = null
        private var configUpdateListener = IConfigUpdateListener.DEFAULT
        private var fireUntilFetched: Boolean = false
        /**
         * Passed to the instance as networkChangeUpdateSwitch.
         */
        private var switch_: Boolean = false
        private var apkBuildInfo = ApkBuildInfo()
        private var mIRetryPolicy: IRetryPolicy? = null
        private var mProcessName: String = ""
        private var mAppName: String = ""
        private var isGatewayUpdate: Boolean = false
        private var idProvider: IIdProvider = IIdProvider.DEFAULT
        /**
         * A value of 0 means the device's own version code is used.
         */
        private var version: Int = 0
        private var enableRandomTimeRequest: Boolean = false
        private var versionName: String = ""
        private var defaultIntervalParams: String = ""
        private var defaultConfigCodes: List<String> = CopyOnWriteArrayList()
        /**
         * Starts with EntitiesAdapterImpl.FACTORY, so adapters added later are tried after it.
         * This list object is handed to the instance, which keeps changing it through
         * appendEntityAdapter.
         */
        private var entityAdaptFactories: MutableList<EntityAdapter.Factory> =
            CopyOnWriteArrayList<EntityAdapter.Factory>().apply {
                add(EntitiesAdapterImpl.FACTORY)
            }


        /**
         * Its result becomes matchConditiones. It differs from buildCustomParams only in taking
         * appName from DeviceInfo.appName instead of the Builder's name or the package name.
         */
        private fun buildCustomParames(
            info: ApkBuildInfo,
            context: Context
        ): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            var version = deviceInfo.versionCode
            // A positive setVersion value overrides the device version code. An empty versionName
            // is filled from the device and stays in the Builder for later builds.
            if (this.version > 0) {
                version = this.version
            }
            if (this.versionName.isEmpty()) {
                this.versionName = deviceInfo.versionName
            }
            val exResolution = ScreenUtil.getExResolution(context)
            val processName =
                if (this.mProcessName.isNotEmpty()) this.mProcessName else ProcessProperties.getProcessName(
                    context
                ).orEmpty()
            val appName = deviceInfo.appName
            val romVersion = deviceInfo.romVersion
            // The region is trimmed and upper-cased; for example, " cn " becomes "CN".
            val upperCase = info.region.trim().toUpperCase()
            return MatchConditions(
                processName = processName,
                regionCode = upperCase,
                appName = appName,
                versionCode = version,
                buildNo = info.buildNo,
                channelId = info.channelId,
                brand = if (info.brand.isEmpty()) Build.BRAND else info.brand,
                romVersion = romVersion,
                customParams = info.customParams.toMutableMap(),
                adg = info.adg.rem(10000),
                versionName = this.versionName,
                resolutionWidth = exResolution.resolutionWidth,
                resolutionHeight = exResolution.resolutionHeight
            )

        }

        /**
         * Its result becomes matchConditions, the object shared with DirConfig and
         * DataSourceManager. The process name falls back to the running process's name, and the
         * app name falls back to the package name.
         */
        private fun buildCustomParams(
            info: ApkBuildInfo,
            context: Context
        ): MatchConditions {
            val deviceInfo = DeviceInfo(context)

            var version = deviceInfo.versionCode
            if (this.version > 0) {
                version = this.version
            }
            if (this.versionName.isEmpty()) {
                this.versionName = deviceInfo.versionName
            }
            val exResolution = ScreenUtil.getExResolution(context)


            val processName =
                if (this.mProcessName.isNotEmpty()) this.mProcessName else ProcessProperties.getProcessName(
                    context
                ).orEmpty()
            val appName =
                if (this.mAppName.isNotEmpty()) this.mAppName else deviceInfo.packageName
            val romVersion = deviceInfo.romVersion
            // adg keeps only its remainder modulo 10000; for example, 123456 gives 3456 and -12345
            // gives -2345. An empty brand falls back to Build.BRAND.
            val upperCase = info.region.trim().toUpperCase()

            return MatchConditions(
                processName = processName,
                regionCode = upperCase,
                appName = appName,
                versionCode = version,
                buildNo = info.buildNo,
                channelId = info.channelId,
                brand = if (info.brand.isEmpty()) Build.BRAND else info.brand,
                romVersion = romVersion,
                customParams = info.customParams.toMutableMap(),
                adg = info.adg.rem(10000),
                versionName = this.versionName,
                resolutionWidth = exResolution.resolutionWidth,
                resolutionHeight = exResolution.resolutionHeight
            )
        }

        /**
         * For a reused instance, mismatched environment, components and factories are only logged
         * and not replaced. The log hook is replaced, and a custom parser is registered for the
         * default modules. The default configs are then appended, which may trigger an update.
         */
        private fun mergeInstance(ctrl: TangramConfigCtrl) {
            if (apiEnv.ordinal != ctrl.getApiEnv().ordinal) {
                ctrl.error("you have set different apiEnv with same cloudInstance[${productId}], current env is ${ctrl.apiEnv}")
            }
            if (httpClient != ctrl.getComponent(ICloudHttpClient::class.java)) {
                ctrl.error("you have reset httpClient with cloudInstance[${productId}]")
            }
            if (exceptionHandler != null && exceptionHandler != ctrl.getComponent(ExceptionHandler::class.java)) {
                ctrl.error("you have reset ExceptionHandler with cloudInstance[${productId}]")
            }
            if (statisticHandler != null && statisticHandler != ctrl.getComponent(StatisticHandler::class.java)) {
                ctrl.error("you have reset StatisticHandler with cloudInstance[${productId}]")
            }
            if (mIRetryPolicy != null && mIRetryPolicy != ctrl.getComponent(IRetryPolicy::class.java)) {
                ctrl.error("you have reset IRetryPolicy with cloudInstance[${productId}]")
            }
            if (networkCallback != null && networkCallback != ctrl.getComponent(INetworkCallback::class.java)) {
                ctrl.error("you have reset INetworkCallback with cloudInstance[${productId}]")
            }
            if (dataProviderFactory != ctrl.providerFactory) {
                ctrl.error("you have set different dataProviderFactory with same cloudInstance[${productId}]..")
            }
            if (entityConverterFactory != ctrl.entityConverterFactory) {
                ctrl.error("you have set different entityConverterFactory with same cloudInstance[${productId}]..")
            }
            // Compares list contents, so a Builder holding the same factories in the same order
            // does not warn.
            if (entityAdaptFactories != ctrl.adapterFactories) {
                ctrl.error("you have set different entityAdaptFactories with same cloudInstance[${productId}]..")
            }
            if (logHooker != null) {
                ctrl.getLogger().logHooker = logHooker!!
            }
            if (configParser != ConfigParser.DEFAULT && !defaultModule.isNullOrEmpty()) {
                ctrl.registerConfigParser(configParser, *(defaultModule!!))
            }
            ctrl.appendDefaultConfigs(defaultModule)
            ctrl.getLogger().info("CloudConfig", "use cached cloudConfig Instance...", null)
        }

        fun addAdapterFactory(factory: EntityAdapter.Factory) = apply {
            entityAdaptFactories.add(factory)
        }

        /**
         * 是否为调试版本，若设置为调试版本，会输出详细的日志
         */
        fun apiEnv(env: Env) = apply {
            // A debug environment raises the log level to verbose; a logLevel call made after this
            // overrides it.
            apiEnv = env
            if (env.isDebug()) {
                logLevel(LogLevel.LEVEL_VERBOSE)
            }
        }

        fun areaCode(areaCode: AreaCode) = apply {
            this.areaCode = areaCode
        }

        fun areaHost(areaHost: AreaHost) = apply {
            this.areaHost = areaHost
        }


        /**
         * Synchronized on the Builder and, inside, on ccMap. A blank productId throws before
         * anything is cached.
         */
        @Synchronized
        fun build(context: Context): TangramConfigCtrl {
            if (productId.isBlank()) {
                throw IllegalArgumentException("ensure you have set correct product id before use configs!".toString())
            }
            val storageContext = getStorageContext(context) ?: context

            // Two Builders with equal build info and product id share one instance while it is
            // still referenced.
            val key = apkBuildInfo.buildKey(productId)
            synchronized(ccMap) {
            val cache = ccMap[key]?.get()
            if (cache != null) {
                mergeInstance(cache)
                return cache
            }

            // Without an explicit host, debug uses the test update URL; otherwise CN uses the CN
            // URL and other areas use a URL chosen by area name.
            if (areaHost == null) {//没有设置请求域名
                areaHost = if (apiEnv.isDebug()) {//根据开发环境获取对应默认的endpoint
                    FixedAreaCodeHost(apiEnv.testUpdateUrl())
                } else {//结合地区获取请求地址
                    FixedAreaCodeHost(if (areaCode == AreaCode.CN) AreaEnv.cnUrl() else AreaEnv.configUrl(areaCode.name))
                }
            }

            // Each asset name becomes a source that opens the asset only when sourceInputStream is
            // called.
            assetConfigs?.let { cfgs ->
                localConfigs.addAll(cfgs.map { assetName ->
                    object : IHardcodeSources {
                        override fun sourceInputStream(): InputStream =
                            storageContext.assets.open(assetName)
                    }
                })
            }

            // When AppInfoUtil.logEnable is set, logging is verbose regardless of the configured
            // level.
            if (AppInfoUtil.logEnable) {
                logLevel = LogLevel.LEVEL_VERBOSE
            }

            val newLogger = AppLogger(logLevel, "NearX.CloudConfig(${productId})")
            logHooker?.let {
                newLogger.logHooker = it
            }
            // LogUtils is attached to the logger of the most recently constructed instance.
            LogUtils.attach(newLogger)

            val ctrl = TangramConfigCtrl(
                context = getStorageContext(storageContext) ?: storageContext,
                apiEnv = apiEnv,
                logger = newLogger,
                statisticRatio = statisticRatio,
                providerFactory = dataProviderFactory,
                entityConverterFactory = entityConverterFactory,
                adapterFactories = entityAdaptFactories,
                localConfigs = localConfigs,
                defaultConfigs = defaultModule?.toList() ?: CopyOnWriteArrayList<Class<*>>(),
                productId = productId,
                configDir = configDir,
                matchConditions = buildCustomParams(apkBuildInfo, storageContext),
                matchConditiones = buildCustomParames(apkBuildInfo, storageContext),
                fireUntilFetched = fireUntilFetched,
                networkChangeUpdateSwitch = switch_,
                processName = mProcessName,
                isGatewayUpdate = isGatewayUpdate,
                enableRandomTimeRequest = enableRandomTimeRequest,
                idProvider = idProvider,
                defaultIntervalParams = defaultIntervalParams,
                defaultConfigCodes = defaultConfigCodes
            )

            // Uses a DefaultStatisticHandler when none was set, so a StatisticHandler is always
            // registered.
            val statisticHandler =
                this.statisticHandler ?: DefaultStatisticHandler(storageContext, newLogger)
            ctrl.regComponent(StatisticHandler::class.java, statisticHandler)
            exceptionHandler?.let {
                ctrl.regComponent(ExceptionHandler::class.java, it)
            }

            // Every component is registered before ctrl.init(), so the lookups in cloudInit find
            // them.
            ctrl.regComponent(ICloudHttpClient::class.java, httpClient)
            ctrl.regComponent(AreaHost::class.java, areaHost!!)
            ctrl.regComponent(IRetryPolicy::class.java, mIRetryPolicy ?: DefaultRetryPolicy())
            ctrl.regComponent(INetworkCallback::class.java, networkCallback)
            ctrl.regComponent(IConfigUpdateListener::class.java, configUpdateListener)
            // With the default parser this call is ignored inside registerConfigParser, so only a
            // custom parser takes effect.
            if (defaultModule?.isNotEmpty() == true) {
                ctrl.registerConfigParser(configParser, *(defaultModule!!))
            }
            Statistics.init(storageContext)
            ctrl.init()
            // The instance is put into the cache only after init() has been started; builds from
            // any Builder are serialized on ccMap, so a concurrent build waits for this one.
            ccMap[key] = WeakReference(ctrl)
            return ctrl
            }
        }

        fun configDir(dir: String) = apply {
            configDir = dir
        }

        /**
         * Setting an explicit host skips the default host selection in build.
         */
        fun configUpdateUrl(url: String) = apply {
            this.areaHost = FixedAreaCodeHost(url)
        }

        fun convertFactory(factory: EntityConverter.Factory) = apply {
            this.entityConverterFactory = factory
        }

        /**
         * Replaces the default class list and leaves the parser as it was.
         */
        fun defaultConfigs(vararg clazz: Class<*>) = apply {
            this.defaultModule = clazz
        }

        fun enableRandomTimeRequest(enableRandomTimeRequest: Boolean) = apply {
            this.enableRandomTimeRequest = enableRandomTimeRequest
        }


        fun entityProviderFactory(factory: EntityProvider.Factory<*>) = apply {
            this.dataProviderFactory = factory
        }

        fun exceptionHandler(exceptionHandler: ExceptionHandler) = apply {
            this.exceptionHandler = exceptionHandler
        }

        /**
         * Sets the executor on the shared Scheduler right away, which affects every instance, not
         * only the one being built.
         */
        fun executorService(executorService: ExecutorService) = apply {
            Scheduler.ioExecutor(executorService)
        }


        fun fireUntilFetched() = apply {
            this.fireUntilFetched = true
        }

        fun hardcodeConfigs(vararg configs: IHardcodeSources) = apply {
            localConfigs.run { addAll(configs.asList()) }
        }

        /**
         * Replaces any earlier asset list; the assets are turned into sources only in build.
         */
        fun localAssetConfigs(vararg localConfigs: String) = apply {
            this.assetConfigs = localConfigs
        }

        fun logHook(hook: AppLogger.ILogHook) = apply {
            this.logHooker = hook
        }


        fun logLevel(logLevel: LogLevel) = apply {
            this.logLevel = logLevel
        }

        fun networkCallback(networkCallback: INetworkCallback) = apply {
            this.networkCallback = networkCallback
        }

        fun setHttpClient(client: ICloudHttpClient) = apply {
            this.httpClient = client
        }

        /**
         * tangram配置项
         */
        fun productId(productId: String) = apply {
            this.productId = productId
        }

        fun setAppName(appName: String) = apply {
            this.mAppName = appName
        }

        fun setBuildInfo(params: ApkBuildInfo) = apply {
            this.apkBuildInfo = params
        }

        /**
         * These codes go to DataSourceManager.create and are separate from the default classes set
         * by defaultConfigs.
         */
        fun setDefaultConfigs(configs: MutableList<String>) = apply {
            this.defaultConfigCodes = configs
        }

        fun setDefaultIntervalParams(defaultParams: String) = apply {
            this.defaultIntervalParams = defaultParams
        }

        fun setGatewayUpdate() = apply {
            this.isGatewayUpdate = true
        }

        fun setIntervalTime(second: Int) = apply {
            // Writes the companion value immediately for all instances; for example, 30 seconds
            // becomes 30000 ms.
            Companion.MIN_REQUEST_INTERVAL_GATEWAY = (second * 1000)
            LogUtils.d(
                "CloudConfigCtrl",
                "MIN_REQUEST_INTERVAL_GATEWAY is ${Companion.MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds"
            )
        }

        fun setNetWorkChangeUpdate() = apply {
            this.switch_ = true
        }

        fun setProcessName(processName: String) = apply {
            this.mProcessName = processName
        }

        fun setProvider(provider: IIdProvider) = apply {
            this.idProvider = provider
        }

        fun setRetryPolicy(mIRetryPolicy: IRetryPolicy) = apply {
            this.mIRetryPolicy = mIRetryPolicy
        }

        fun setVersion(version: Int) = apply {
            this.version = version
        }

        /**
         * 当前apk的标志versionName，若非正常数据需要自定义，请传入
         */
        fun setVersionName(verName: String) = apply {
            this.versionName = verName
        }

        fun statisticHandler(statisticHandler: StatisticHandler) =
            statisticHandler(statisticHandler, 100)

        fun updateCallback(updateListener: IConfigUpdateListener) = apply {
            this.configUpdateListener = updateListener
        }

        /**
         * A null parser keeps the previously set parser, and the class list is always replaced.
         */
        fun defaultConfigs(configParser: ConfigParser? = null, vararg clazz: Class<*>) = apply {
            this.defaultModule = clazz
            if (configParser != null) {
                this.configParser = configParser
            }
        }

        fun statisticHandler(statisticHandler: StatisticHandler, ratio: Int = 100) = apply {
        }
    }
}
