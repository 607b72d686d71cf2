/*
 * Coordinates one product's cloud configuration: the Builder collects components and options, then
 * either hands back an instance already cached in `ccMap` for the same build key or constructs a
 * new one, registers its components and starts `init`. Initialisation validates local and default
 * configs and then asks for an update. Every update request goes through `innerForceUpdate`, which
 * calls `DataSourceManager.checkUpdate` directly or posts a delayed message to a lazily created
 * `HandlerThread` when randomised request timing is enabled. `lastCheckUpdateTime`, written only
 * after a successful check, drives both the regular and the gateway rate limits. Per-config entity
 * providers are built on demand and cached by config id, and converters and adapters are looked up
 * by walking ordered factory lists.
 */
package com.heytap.nearx.cloudconfig

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.net.INetworkCallback
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.anotation.AnnotationParser
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.api.DefaultStatisticHandler
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.ExceptionHandler
import com.heytap.nearx.cloudconfig.api.ICloudConfig
import com.heytap.nearx.cloudconfig.api.ICloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.IConfigStateListener
import com.heytap.nearx.cloudconfig.api.IHardcodeSources
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.cloudconfig.basekit.sp.SPUtils
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.QueryBuilder
import com.heytap.nearx.cloudconfig.datasource.DataSourceManager
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.datasource.DiscreteTimeManager
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.cloudconfig.device.BuildKey
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import com.heytap.nearx.cloudconfig.device.MatchConditions
import com.heytap.nearx.cloudconfig.env.AreaEnv
import com.heytap.nearx.cloudconfig.impl.EntitiesAdapterImpl
import com.heytap.nearx.cloudconfig.impl.EntityConverterImpl
import com.heytap.nearx.cloudconfig.impl.EntityDBProvider
import com.heytap.nearx.cloudconfig.impl.EntityFileProvider
import com.heytap.nearx.cloudconfig.impl.EntityPluginFileProvider
import com.heytap.nearx.cloudconfig.impl.FileServiceImpl
import com.heytap.nearx.cloudconfig.impl.FixedAreaCodeHost
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import com.heytap.nearx.cloudconfig.proxy.ProxyManager
import com.heytap.nearx.cloudconfig.receiver.NetStateChangeReceiver
import com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.heytap.nearx.cloudconfig.stat.TrackExceptionState
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.cloudconfig.util.ProcessProperties
import com.heytap.nearx.cloudconfig.util.getStorageContext
import com.heytap.nearx.cloudconfig.util.isMainThread
import com.heytap.nearx.net.ICloudHttpClient
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * The constructor is private, so instances come only from `Builder.build`. The same
 * `matchConditions` object is handed to both `DirConfig` and `DataSourceManager`, so mutating it
 * through `updateRegionCode` changes what all three see.
 */
class CloudConfigCtrl private constructor(
    val context: Context,
    private val apiEnv: Env,
    val logger: AppLogger,
    statisticRatio: Int,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    /**
     *  adapterFactories 含有定义好的convertFactory
     */
    private val adapterFactories: MutableList<EntityAdapter.Factory>,
    private val localConfigs: MutableList<IHardcodeSources>,
    private val defaultConfigs: List<Class<*>>,
    private val productId: String,
    /**
     * [configDir]自定义配置文件名称
     */
    configDir: String,

    /**
     * [matchConditions] 自动匹配到的环境条件
     */
    private var matchConditions: MatchConditions,

    /**
     * [matchConditiones] 自定义设置的特殊环境条件
     */
    private val matchConditiones: MatchConditions,
    /**
     * [fireUntilFetched] 初始化完成标记
     * 标志: 如果为true，需要在网络请求后才标记初始化完成；否则立即标记初始化完成
     */
    val fireUntilFetched: Boolean = false,
    /**
     * [networkChangeUpdateSwitch] 使用网络变化进行更新配置的生效条件。
     * 标志: 默认关闭，true启用
     */
    val networkChangeUpdateSwitch: Boolean = false,
    /**
     * [mProcessName] 设置进程名称
     */
    mProcessName: String,
    /**
     * [isGatewayUpdate]
     * 标志: 默认关闭，true启用
     * 灰度更新，如果使用本地配置，不进行请求更新，使用远程网关进行更新
     */
    var isGatewayUpdate: Boolean = false,

    /**
     * [enableRandomTimeRequest] 启动请求离散化
     */
    var enableRandomTimeRequest: Boolean = false
) : ICloudConfigCtrl, ICloudConfig {

    /**
     * The converter chain starts with the core-entity factory, and `nextEntityConverter` searches
     * it from front to back. No code in this class adds further entries.
     */
    private val converterFactories: MutableList<EntityConverter.ConverterFactory> =
        mutableListOf(EntityConverterImpl.CoreEntityFactory)

    /**
     * Builds service proxies, keeps the service-to-config-id registrations and owns the file
     * service that watches providers. It is created with `this` while the remaining fields are
     * still being initialised.
     */
    private val proxyManager = ProxyManager(this)

    /**
     * 运行时新增组件专用 *
     */
    private val runtimeComponents = NearXServiceManager()

    /**
     * 缓存provider *
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<*>>()

    /**
     * 缓存config_code对应的type存储位置（file或db） *
     */
    private val configsCodeTypeCache = ConcurrentHashMap<String, Int>()

    /**
     * 对应的配置目录，公用一个配置目录通道 *
     */
    private val dirConfig: DirConfig = DirConfig(
        context, apiEnv, productId, configDir, matchConditions,
        logger, networkChangeUpdateSwitch, mProcessName, matchConditiones
    )

    /**
     * 对应的配置的状态源管理 *
     */
    private val dataSourceManager: DataSourceManager =
        DataSourceManager.create(this, productId, statisticRatio, dirConfig, matchConditions)

    /**
     * Set to true inside the `validateLocalConfigs` callback in `cloudInit`. Without
     * `fireUntilFetched` this happens immediately; with it, only after the first update attempt or
     * when no network callback is registered. Preloading is skipped while it is false.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * 针对异步延迟任务的模型 *
     */
    private var lastCheckUpdateTime: Long = 0L

    /**
     * Guards lazy creation of the delay thread and handler, so concurrent callers create at most
     * one of them.
     */
    private val lock = Any()

    /**
     * Stays null until the first randomised request needs it. It is cleared again when the thread
     * cannot start or in `destroy`.
     */
    private var mDelayHandler: Handler? = null

    /**
     * Background thread whose looper runs `DispatchCallBack`. Its name joins the product id and
     * the creation time in milliseconds.
     */
    private var discreteDelayThread: HandlerThread? = null

    /**
     * When true, `innerForceUpdate` skips the randomised path, and `checkUpdate` proceeds even if
     * the network or interval check fails.
     */
    private var disableInterval: Boolean = false

    /**
     * Storage key for the interval parameters handed to `discreteTimeManager`. The product-id
     * prefix keeps products apart; for product "p1" the key is "p1-intervalParameter".
     */
    private val intervalParamsKey = "${productId}-intervalParameter"

    /**
     * Storage key under which `discreteTimeManager` keeps the last check time, built the same way,
     * for example "p1-lastCheckUpdateTime".
     */
    private val lastCheckUpdateTimeKey = "${productId}-lastCheckUpdateTime"

    internal val discreteTimeManager = DiscreteTimeManager(this)

    /**
     * Created and registered only when `networkChangeUpdateSwitch` is on, and unregistered under
     * the same condition in `destroy`.
     */
    private var mNetStateChangeReceiver: NetStateChangeReceiver? = null

    /**
     * Returns the `ConfigTrace` that the data source's state listener keeps for this config id.
     * `newEntityProvider` uses it to choose and build a provider.
     */
    fun trace(configId: String): ConfigTrace {
        return dataSourceManager.stateListener.trace(configId)
    }

    /**
     * Returns the result of an immediate `dataCheckUpdate` when `removeCache` or `disableInterval`
     * is set, or when randomised timing is off. With randomised timing on, it returns false either
     * way. If the rate limit rejects the request, nothing is sent. If the limit allows it, the
     * request is posted with a delay and its result is never returned. The default `keyList` is a
     * fresh empty list, and it is passed through unchanged to `checkUpdate`.
     */
    fun innerForceUpdate(
        removeCache: Boolean,
        keyList: List<String> = CopyOnWriteArrayList()
    ): Boolean {
        try {
            if (!removeCache && !disableInterval) {
                val enableRandomTimeRequest = discreteTimeManager.enableRandomTimeRequest()
                logger.debug("Delay", "远程离散参数enableRandomTimeRequest : $enableRandomTimeRequest")
                if (enableRandomTimeRequest) {

                    val allowRequestWithLimit = discreteTimeManager.isAllowRequestWithLimit()
                    logger.debug("Delay", "是否满足随机时间间隔isAllowRequestWithLimit : $allowRequestWithLimit")
                    if (allowRequestWithLimit) {
                        synchronized(lock) {
                            // The handler is created on first use under `lock`. Without the lock,
                            // two callers could each start a thread.
                            if (mDelayHandler == null) {
                                discreteDelayThread =
                                    HandlerThread(
                                        "${productId}_dd_${System.currentTimeMillis()}"
                                    )
                                discreteDelayThread?.start()
                                // If the new thread has no usable looper, the request is sent
                                // immediately and the half-built thread is torn down. The method
                                // then returns false whatever the immediate request returned.
                                if (discreteDelayThread?.isAlive == true && discreteDelayThread?.looper != null) {
                                    mDelayHandler =
                                        Handler(discreteDelayThread!!.looper!!, DispatchCallBack(this))
                                } else {
                                    logger.debug("Delay", "创建离散线程不成功")
                                    dataCheckUpdate(keyList)
                                    discreteDelayThread?.quitSafely()
                                    discreteDelayThread = null
                                    if (mDelayHandler != null) {
                                        mDelayHandler = null
                                    }
                                    return false
                                }
                            }
                        }
                        // Re-checked outside the lock. If no handler exists at this point, the
                        // request is sent directly instead of being delayed.
                        if (mDelayHandler == null) {
                            logger.debug("Delay", "没有准备好离散，直接发送请求")
                            dataCheckUpdate(keyList)
                            discreteDelayThread?.quitSafely()
                            discreteDelayThread = null
                            return false
                        }
                        // A pending delayed message means a request is already scheduled, so this
                        // call is dropped. The compare-and-set on `isTaskRunning` additionally
                        // lets only one caller schedule the message.
                        if (!mDelayHandler!!.hasMessages(CLOUD_HANDLER_WHAT_TAG)) {
                            if (isTaskRunning.compareAndSet(false, true)) {
                                // The message carries the key list as `obj` and
                                // `CLOUD_HANDLER_WHAT_TAG` as `what`, which is exactly what
                                // `DispatchCallBack` expects.
                                val msgWhat = mDelayHandler?.obtainMessage()
                                if (msgWhat != null) {
                                    msgWhat.what = CLOUD_HANDLER_WHAT_TAG
                                    msgWhat.obj = keyList
                                    // `sendMessageDelayed` takes milliseconds, so the discrete
                                    // time is used as a delay in milliseconds from now.
                                    val discreteTime = discreteTimeManager.getDiscreteTime()
                                    mDelayHandler?.sendMessageDelayed(msgWhat, discreteTime)
                                }
                            } else {
                                logger.debug("Delay", "当前有任务尚未完成，请稍后重试。")
                            }
                        } else {
                            logger.debug("Delay", "正在延迟期间，请稍后重试。")
                        }
                    }
                } else {
                    return dataCheckUpdate(keyList)
                }
            } else {
                return dataCheckUpdate(keyList)
            }
        } catch (ex: Exception) {
            logger.warn("", "forceUpdate error", ex)
        }
        return false
    }

    /**
     * Records `lastCheckUpdateTime` only when the check reports success, so a failed request does
     * not open a new rate-limit window. It is called directly from `innerForceUpdate` and, for
     * delayed requests, from `DispatchCallBack` on the delay thread.
     */
    private fun dataCheckUpdate(keys: List<String>): Boolean {
        val dataCheckUpdateResult = dataSourceManager.checkUpdate(context, keys)
        if (dataCheckUpdateResult) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return dataCheckUpdateResult
    }

    /**
     * Runs on the delay thread's looper. It casts `msg.obj` to `List<String>` without a check,
     * which matches what `innerForceUpdate` puts there, and returns true for every message so the
     * handler treats each one as consumed.
     */
    class DispatchCallBack(private val configCtrl: CloudConfigCtrl) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if(msg.what == CLOUD_HANDLER_WHAT_TAG){
                val toList = (msg.obj as List<String>)
                configCtrl.dataCheckUpdate(toList)
            }
            return true
        }
    }

    /**
     * 获取当前环境的所有参数
     *
     * @return 返回当前的环境map
     */
    override fun conditions(): Map<String, String> {
        // Returns the current match conditions as a map, as built by the data source manager.
        return dataSourceManager.matchConditionsMap()
    }

    override fun productVersion(): Pair<String, Int> {
        // Pairs the product id with the local product version from `DirConfig`. The gateway checks
        // treat a version of 0 as "no local configuration yet".
        return Pair(productId, dirConfig.productVersion())
    }

    override fun configCodeVersion(configCode: String): Pair<String, Int> {
        // The key joins product id and config code with an underscore; product "p1" with code "c2"
        // gives "p1_c2".
        return Pair("${productId}_${configCode}", dirConfig.configVersion(configCode))
    }

    override fun debuggable(): Boolean {
        // Delegates to `Env`; `apiEnv` is fixed at construction.
        return apiEnv.isDebug()
    }

    override fun fileService(): com.heytap.nearx.cloudconfig.api.FileService = proxyManager.fileService

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        // Forwarded to the registered `ExceptionHandler`; if none was registered, the exception is
        // dropped.
        getComponent(ExceptionHandler::class.java)?.onUnexpectedException(msg, throwable)
    }

    @Synchronized
    override fun destroy() {
        mDelayHandler?.let {
            it.removeMessages(CLOUD_HANDLER_WHAT_TAG)
            if (discreteDelayThread?.isAlive == true) {
                discreteDelayThread?.quit()
                discreteDelayThread = null
                mDelayHandler = null
            }
        }
        configsCache.clear()
        proxyManager.clear()
        dataSourceManager.destroy()
        // Compared by identity (`===`), so only entries that point at this exact instance are
        // removed.
        ccMap.entries.removeAll { it.value.get() === this }
        //移除广播接收器
        if (networkChangeUpdateSwitch) {
            // Unregistered only under the same switch that guarded registration in `cloudInit`.
            mNetStateChangeReceiver?.let {
                context.unregisterReceiver(it)
                mNetStateChangeReceiver = null
            }
        }
    }

    /**
     * 追加默认配置，并按需触发更新
     */
    private fun appendDefaultConfigs(modules: Array<out Class<*>>?) {
        // Used when a Builder is merged into an already cached instance. The config ids of the
        // given modules are announced to the data source. An update follows unless gateway
        // updating is on and a local product version already exists.
        if (modules != null && modules.isNotEmpty()) {
            dataSourceManager.onConfigBuild(modules.map { innerConfigInfo(it).first })
            if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                logger.debug("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
            } else {
                innerForceUpdate(false)
            }
        }
    }

    /**
     * 初始化流程
     */
    private fun init() {
        // On the main thread, compatibility handling and `cloudInit` are moved to the IO
        // scheduler, so `build` returns before initialisation finishes. On any other thread they
        // run inline on the caller.
        if (isMainThread()) {
            Scheduler.executeIO(Runnable {
                dirConfig.needCompatibles()
                LogUtils.d("CloudConfigCtrl", " running Main Thread")
                cloudInit()
            })
        } else {
            dirConfig.needCompatibles()
            LogUtils.d("CloudConfigCtrl", "running IO Thread")
            cloudInit()
        }

    }

    /**
     * Sets up per-process SP storage and the discrete-time parameters, attaches the area host,
     * registers the network receiver when enabled, then registers the exception collector and
     * retry policy. Local configs are validated last, and its callback decides when the instance
     * counts as initialised and whether to request an update.
     */
    private fun cloudInit() {
        SPUtils.init(context, matchConditions.processName)

        /**
         * 初始化参数
         */
        discreteTimeManager.initProductTimeParams(
            enableRandomTimeRequest,
            intervalParamsKey,
            lastCheckUpdateTimeKey
        )

        val areaHost: AreaHost? = getComponent(AreaHost::class.java)
        areaHost?.onAttach(this)
        //启动监听 网络变化来进行更新配置
        if (networkChangeUpdateSwitch) {
            // Listens for the legacy connectivity broadcast. The permission argument means only
            // senders holding `CHANGE_NETWORK_STATE` can deliver it.
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            mNetStateChangeReceiver = NetStateChangeReceiver(this, dirConfig)
            // Android13 需要指定导出标志注册广播接收器，非Android13 继续用原有方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                  mNetStateChangeReceiver,
                  intentFilter,
                  "android.permission.CHANGE_NETWORK_STATE",
                  null,
                  Context.RECEIVER_EXPORTED
                )
            }else{
                context.registerReceiver(
                  mNetStateChangeReceiver,
                  intentFilter,
                  "android.permission.CHANGE_NETWORK_STATE",
                  null
                )
            }
        }
        TrackExceptionState.registerExceptionCollector(context, "2.4.3.5")
        val iRetryPolicy = getComponent(IRetryPolicy::class.java)
        // The retry policy receives this controller, the context and a map copy of the match
        // conditions.
        iRetryPolicy?.attach(this, context, matchConditions.toMap())
        // Default config ids come from resolving each default class through `proxyManager`. The
        // callback runs after local and hardcoded sources have been validated.
        dataSourceManager.validateLocalConfigs(
            context, localConfigs, defaultConfigs.map { innerConfigInfo(it).first }
        ) { _, stateListener ->
            if (!fireUntilFetched) {
                isInitialized.set(true)
            }
            // The state listener passed by the data source is invoked before any network update is
            // attempted.
            stateListener.invoke()
            // This only checks whether an `INetworkCallback` component is registered; it does not
            // query connectivity.
            if (isNetworkAvailable()) {
                logger.debug("InitCheckUpdate", "isGatewayUpdate : $isGatewayUpdate")
                logger.debug("InitCheckUpdate", "dirConfig.productVersion() : ${dirConfig.productVersion()}")
                //灰度更新，当前如果使用网关，不进行请求更新
                if (isGatewayUpdate && (dirConfig.productVersion() != 0)) {
                    logger.debug("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
                } else {
                    logger.debug("InitCheckUpdate", "初始化进行请求更新")
                    // With randomised timing enabled, this returns false after merely scheduling a
                    // request. In that case `callOnCheckFailed` below also runs.
                    val updateRet = innerForceUpdate(removeCache = false)
                    isInitialized.compareAndSet(false, true)
                    print(
                        "on ConfigInstance initialized , net checkUpdating ${if (updateRet) "success" else "failed"}, " +
                                "and fireUntilFetched[$fireUntilFetched]\n"
                    )
                    if (!updateRet) {
                        dataSourceManager.callOnCheckFailed()
                    }
                }
            } else {
                // Without a network callback, the instance is marked initialised at once and the
                // check is reported as failed.
                isInitialized.compareAndSet(false, true)
                dataSourceManager.callOnCheckFailed()
            }
        }
    }

    @Synchronized
    override fun notifyConditionDimenChanged(dimens: Int) {
        dataSourceManager.changeConditions(dimens)
        checkUpdate()
    }

    override fun <T> create(service: Class<T>): T {
        return proxyManager.newProxy(service)
    }

    /**
     * 带频率限制的更新
     *
     * @return 调用检测更新的结果
     */

    override fun checkUpdate(): Boolean {
        // The public entry point keeps the minimum interval in force.
        return checkUpdate(false)
    }

    /**
     * An update needs a registered network callback and an elapsed interval, unless
     * `disableInterval` is set. The flag is also passed as `removeCache`, so `true` skips the
     * randomised delay as well. Example: the last successful check was 60 s ago; 60000 > 120000 is
     * false, an error is logged and the method returns false.
     */
    internal fun checkUpdate(disableMinUpdateInterval: Boolean): Boolean {
        val canCheckUpdate = isNetworkAvailable() &&
                isMinCheckUpdateInterval(disableMinUpdateInterval)

        if (canCheckUpdate || disableInterval) {
            return innerForceUpdate(disableMinUpdateInterval)
        }
        return false
    }

    @Synchronized
    override fun notifyProductUpdated(newVersion: Int) {
        print("notify Update :productId $productId, new version $newVersion")
        // 网关版本更新机制，增加时间判断，防止频繁请求
        // 1. 本地版本大于等于网关更新的版本，直接返回
        // 2. 如果有网络并且满足时间间隔再做请求更新
        if (!(isNetworkAvailable() && isMinGatewayRequestInterval())) {
            return
        }
        if (newVersion > dirConfig.productVersion()) {
            innerForceUpdate(false)
        }
    }

    /**
     * Set by `innerForceUpdate` before it schedules a delayed request, so that only one caller
     * schedules it.
     */
    internal var isTaskRunning = AtomicBoolean(false)

    /**
     * Config types follow the `create` convention: 1 is DB, 2 is file and 3 is plugin file. When
     * the cached provider is missing or of a different class, a new one is built with
     * `isEmergency` set, which bypasses the cache lookup and replaces the entry. Unknown types are
     * only logged.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, productVersion: Int) {
        print("onConfigChecked: NetWork configType:$configType, " +
                "configId:$configId, version:$productVersion", "ConfigState")
        when (configType) {
            1 ->
                if (configsCache[configId] !is EntityDBProvider) {
                    //configTrace紧急启动
                    newEntityProvider(configId, 1, true)
                }
            2 ->
                if (configsCache[configId] !is EntityFileProvider) {
                    //紧急启动
                    newEntityProvider(configId, 2, true)
                }
            3 -> {
                if (configsCache[configId] !is EntityPluginFileProvider) {
                    //紧急启动
                    newEntityProvider(configId, 3, true)
                }
            }
            else -> {
                print(
                    "NewWork excation configType：$configType," +
                            "configId:$configId,version:$productVersion", "ConfigCheck"
                )
            }
        }
    }

    /**
     * Uses a strict greater-than on the elapsed time, and the flag overrides it.
     * `lastCheckUpdateTime` starts at 0, so the first check passes. A failing result is logged at
     * error level.
     */
    private fun isMinCheckUpdateInterval(disableMinUpdateInterval: Boolean): Boolean {
        return (System.currentTimeMillis() - lastCheckUpdateTime > MIN_UPDATE_INTERVAL ||
                disableMinUpdateInterval).also {
            if (!it) {
                error(
                    "you has already requested in last ${MIN_UPDATE_INTERVAL / 1000} seconds from CheckUpdate",
                    "Update($productId)"
                )
            }
        }
    }

    /**
     * Unlike the regular check this has no override flag. It shares `lastCheckUpdateTime`, so a
     * successful ordinary check also starts the gateway window.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        return (System.currentTimeMillis() - lastCheckUpdateTime > MIN_REQUEST_INTERVAL_GATEWAY).also {
            if (!it) {
                error(
                    "you has already requested in last ${MIN_REQUEST_INTERVAL_GATEWAY / 1_000} seconds [Gateway version checker] form Gateway",
                    "Update($productId)"
                )
            }
        }
    }

    /**
     * 获取组件
     *
     * @param <T> 范型
     * @param clazz 组件对应的类对象
     * @return 返回对应的组件
     */
    override fun <T> getComponent(clazz: Class<T>): T? {
        // Looks the component up by class in the runtime service manager. `null` means nothing was
        // registered for that class.
        return runtimeComponents.getService(clazz)
    }

    /**
     * 注册新的组件功能
     *
     * @param clazz     需要增加的类
     * @param component 组件
     * @param <T>       范型
     */
    override fun <T> regComponent(clazz: Class<T>, component: T) {
        // Stores the component under its class key. `build` registers the statistic, http, area,
        // retry and network components this way, and exception handling when one is set.
        runtimeComponents.registerService(clazz, component)
    }

    /**
     * Returns the type first recorded by `create(service, configId, configType)`, or 0 when the id
     * was never passed there.
     */
    fun getConfigsCodeType(configCode: String): Int {
        return if (configsCodeTypeCache.containsKey(configCode)) {
            configsCodeTypeCache[configCode]!!
        } else {
            0
        }
    }

    /**
     * Built from the automatically matched conditions, not from the custom set.
     */
    fun getStatisticMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    /**
     * 返回内部的配置信息，configId, configType
     */
    fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        // The first element is the config id and the second the config type, as resolved by
        // `proxyManager` for the service class.
        return proxyManager.configInfo(service)
    }

    /**
     * Returns false when no provider has been cached yet for the service's config id.
     */
    fun isModuleInitialized(service: Class<*>): Boolean {
        return configsCache[innerConfigInfo(service).first]?.hasInit() ?: false
    }

    /**
     * Create a implementation for module
     *
     * @param service interface
     * @param configId   模块id
     * @param configType 1，DB；2，FILE；3，pluginFile
     * @return 一个基于service interface的动态代理
     */
    fun <T> create(
        service: Class<T>,
        configId: String,
        configType: Int = 0
    ): T {
        // An empty config id skips the registration with a warning. The type is still cached under
        // the empty key and a proxy is still returned.
        if (configId.isNotEmpty()) {
            proxyManager.registerConfigInfo(
                service = service,
                configId = configId,
                configType = configType
            )
        } else {
            logger.warn(
                "Create",
                "create方法中配置项config_code 参数没有设置，请检查设置..."
            )
        }
        // The first configType registered for an id wins; later create() calls with another type
        // do not overwrite it. The check tests whether configId already exists as a key.
        if (!configsCodeTypeCache.containsKey(configId)) {
            this.configsCodeTypeCache[configId] = configType
        }
        return proxyManager.newProxy(service, configId, configType)
    }

    override fun recordCustomEvent(
        context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        // Forwards with a fixed numeric id to the registered `StatisticHandler`. It does nothing
        // if no handler is registered.
        getComponent(StatisticHandler::class.java)
            ?.recordCustomEvent(context, 20246, categoryId, eventId, map)
    }

    /**
     * A null tag or message is logged as the text "null", because `toString()` is called on the
     * nullable value.
     */
    private fun error(msg: Any?, tag: String? = "CloudConfig") {
        logger.error(tag.toString(), msg.toString(), null)
    }

    private fun error(msg: String) {
        logger.error("CloudConfig", msg, null)
    }

    /**
     * Writes at debug level through the logger, not to standard output.
     */
    private fun print(msg: Any?, tag: String? = "CloudConfig") {
        logger.debug(tag.toString(), msg.toString())
    }

    /**
     * Constants and state shared by every instance in the process.
     */
    companion object {

        /**
         * 默认两分钟之内只能请求一次
         */
        const val MIN_UPDATE_INTERVAL = 2 * 60 * 1000

        /**
         * 90 seconds by default. It is a mutable process-wide value, so `Builder.setIntervalTime`
         * changes it for all instances, including ones already built.
         */
        var MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000

        /**
         * The `what` value used for delayed update messages, both when posting and when removing
         * them.
         */
        const val CLOUD_HANDLER_WHAT_TAG = 1

        /**
         * Holds weak references, so a cached instance can still be garbage collected. `build` then
         * finds a cleared reference and constructs a new one. Keys come from
         * `ApkBuildInfo.buildKey(productId)`.
         */
        internal val ccMap: ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> by lazy(
            CloudConfigCtrlCompanionCcMapClosure2
        )
    }

    /**
     * Collects options and components for `build`. If an instance already exists for the same
     * build key, most settings are only compared and logged in `mergeInstance` instead of being
     * applied.
     */
    class Builder {

        /**
         * api环境
         */
        private var apiEnv: Env = Env.RELEASE
        /**
         * 日志输出等级
         */
        private var logLevel: LogLevel = LogLevel.LEVEL_ERROR

        /**
         * 国家地区配置
         */
        private var areaCode: AreaCode = AreaCode.CN

        /**
         * Must be non-blank before `build`; otherwise `build` throws `IllegalArgumentException`.
         */
        private var productId: String = ""

        /**
         * 自定义配置文件名称
         */
        private var configDir: String = ""
        /**
         * When greater than 0, it replaces the device version code as `productVersion` in both
         * match-condition sets.
         */
        private var version: Int = 0;

        /**
         * 本地默认配置，Asset
         */
        private var assetConfigs: Array<out String>? = null

        /**
         * 本地默认配置，class
         */
        private var localConfigs: MutableList<IHardcodeSources> = CopyOnWriteArrayList()

        /**
         * 默认配置
         */
        private var defaultModule: Array<out Class<*>>? = null

        /**
         * 默认配置解析器配置
         */
        private var configParser: ConfigParser = ConfigParser.DEFAULT

        /**
         * When left null, `build` registers a `DefaultStatisticHandler`.
         */
        private var statisticHandler: StatisticHandler? = null

        /**
         * 数据提供器
         */
        private var dataProviderFactory: EntityProvider.Factory<*> = EntityProvider.DEFALUT

        /**
         * 实体转换器
         */
        private var entityConverterFactory: EntityConverter.Factory = EntityConverterImpl.DEFAULT

        /**
         * 格式转换
         */
        private var entityAdaptFactories: MutableList<EntityAdapter.Factory> =
            CopyOnWriteArrayList<EntityAdapter.Factory>().also { it.add(EntitiesAdapterImpl.FACTORY) }

        /**
         * 重试机制
         */
        private var mIRetryPolicy: IRetryPolicy? = null

        /**
         * 日志处理
         */
        private var logHooker: AppLogger.ILogHook? = null

        /**
         * area配置
         */
        private var areaHost: AreaHost? = null

        /**
         * Apk 信息
         */
        private var apkBuildInfo: ApkBuildInfo = ApkBuildInfo()

        /**
         * 网络请求
         */
        private var httpClient: ICloudHttpClient = ICloudHttpClient.DEFAULT

        /**
         * 网管配置
         */
        private var networkCallback: INetworkCallback = INetworkCallback.DEFAULT

        /**
         * 是否触发初始化完成
         */
        private var fireUntilFetched: Boolean = false

        /**
         * Passed to the instance as `networkChangeUpdateSwitch`.
         */
        private var switch: Boolean = false

        private var isGatewayUpdate: Boolean = false

        /**
         * When non-empty, it replaces the detected process name in both match-condition sets.
         */
        private var mProcessName: String = ""

        /**
         * When non-empty, it replaces the package name, but only in the automatically matched
         * conditions; `buildCustomParames` ignores it.
         */
        private var mAppName: String = ""

        /**
         * 是否采用离散化方式，默认不开启
         */
        private var enableRandomTimeRequest: Boolean = false

        /**
         * 统计采样比率，默认全采样
         */
        private var statisticRatio: Int = 100


        private var exceptionHandler: ExceptionHandler? = null


        /**
         * A debug environment raises the log level to verbose. Calling `logLevel` afterwards
         * overrides that, so the order of these calls matters.
         */
        fun apiEnv(env: Env): Builder {
            this.apiEnv = env
            if (env.isDebug()) {
                logLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this
        }

        fun areaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun areaHost(areaHost: AreaHost): Builder {
            this.areaHost = areaHost
            return this
        }

        fun enableRandomTimeRequest(enableRandomTimeRequest: Boolean): Builder {
            this.enableRandomTimeRequest = enableRandomTimeRequest
            return this
        }

        fun productId(productId: String): Builder {
            this.productId = productId
            return this
        }

        fun fireUntilFetched(): Builder {
            this.fireUntilFetched = true
            return this
        }

        fun setHttpClient(client: ICloudHttpClient): Builder {
            this.httpClient = client
            return this
        }

        fun setBuildInfo(
            params: ApkBuildInfo
        ): Builder {
            this.apkBuildInfo = params
            return this
        }

        fun setRetryPolicy(mIRetryPolicy: IRetryPolicy): Builder {
            this.mIRetryPolicy = mIRetryPolicy
            return this
        }

        fun logHook(hook: AppLogger.ILogHook): Builder {
            this.logHooker = hook
            return this
        }

        /**
         * Replaces any area host set earlier, and a later `areaHost` call replaces this one.
         */
        fun configUpdateUrl(url: String): Builder {
            this.areaHost = FixedAreaCodeHost(url)
            return this
        }

        /**
         * Sets the flag that `build` passes as `networkChangeUpdateSwitch`, which enables
         * registration of the connectivity receiver.
         */
        fun setNetWorkChangeUpdate(): Builder {
            this.switch = true
            return this
        }

        /**
         * Makes init, and merges of default configs, skip their update request when a local
         * product version already exists.
         */
        fun setGatewayUpdate(): Builder {
            this.isGatewayUpdate = true
            return this
        }

        /**
         * New factories go after the default `EntitiesAdapterImpl.FACTORY`, so the default is
         * tried first by `nextEntityAdapter`.
         */
        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            entityAdaptFactories.add(factory)
            return this
        }

        fun setProcessName(processName: String): Builder {
            this.mProcessName = processName
            return this
        }

        fun setAppName(appName: String): Builder {
            this.mAppName = appName
            return this
        }


        fun setVersion(version: Int):Builder{
            this.version = version;
            return this
        }

        fun configDir(dir: String): Builder {
            this.configDir = dir
            return this
        }

        /**
         * StatisticHandler 设置的默认采样率为 100%
         */
        fun statisticHandler(statisticHandler: StatisticHandler): Builder {
            // Equivalent to passing a ratio of 100.
            return statisticHandler(statisticHandler, 100)
        }

        /**
         * @param ratio 统计数据的采样比率，默认为 100 ；可进行设置，最小为 1，最大为 100
         */
        fun statisticHandler(statisticHandler: StatisticHandler, ratio: Int): Builder {
            this.statisticHandler = statisticHandler

            // The ratio is clamped to 1..100; 0 becomes 1, 150 becomes 100 and 50 stays 50.
            this.statisticRatio = minOf(maxOf(1, ratio), 100)
            return this
        }

        fun networkCallback(networkCallback: INetworkCallback): Builder {
            this.networkCallback = networkCallback
            return this
        }

        fun hardcodeConfigs(vararg configs: IHardcodeSources): Builder {
            // Appended to the builder's list. Asset configs are converted and added to the same
            // list only when `build` creates a new instance.
            this.localConfigs.addAll(configs.asList())
            return this
        }

        fun setIntervalTime(time: Int): Builder {
            //时间单位秒
            MIN_REQUEST_INTERVAL_GATEWAY = time * 1000
            LogUtils.d(
                "CloudConfigCtrl",
                "MIN_REQUEST_INTERVAL_GATEWAY is ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds"
            )
            return this
        }

        fun localAssetConfigs(vararg localConfigs: String): Builder {
            // Only stored here; `build` turns each asset name into a hardcoded source using the
            // storage context.
            this.assetConfigs = localConfigs
            return this
        }

        fun defaultConfigs(vararg clazz: Class<*>): Builder {
            this.defaultModule = clazz
            return this
        }

        /**
         * 指定解析器
         */
        fun defaultConfigs(
            configParser: ConfigParser? = null,
            vararg clazz: Class<*>
        ): Builder {
            // A null parser keeps whichever parser was set before. `build` registers the parser
            // only for a non-empty module array, and `registerConfigParser` ignores the default
            // parser.
            this.defaultModule = clazz
            configParser?.let {
                this.configParser = it
            }
            return this
        }

        fun exceptionHandler(exceptionHandler: ExceptionHandler): Builder {
            this.exceptionHandler = exceptionHandler
            return this
        }

        // 设置IO线程池
        fun executorService(executorService: ExecutorService): Builder {
            // Changes the shared IO scheduler at once, for every instance and not just the one
            // being built.
            Scheduler.ioExecutor(executorService)
            return this
        }


        fun logLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun entityProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            this.dataProviderFactory = factory
            return this
        }

        fun convertFactory(factory: EntityConverter.Factory): Builder {
            this.entityConverterFactory = factory
            return this
        }

        /**
         * Called while holding `ccMap` when an instance already exists for the key. Differing env,
         * http client, handlers, retry policy, network callback and factories are only logged, not
         * applied. The log hook, a non-default parser for the default modules, and the default
         * modules themselves are applied to the cached instance.
         */
        private fun mergeInstance(cloud: CloudConfigCtrl) {

            /**
             * env环境不一致
             */
            if (this.apiEnv != cloud.apiEnv) {
                // `cloud.error(msg)` takes the one-argument overload, which uses the "CloudConfig"
                // tag.
                cloud.error("you have set different apiEnv with same cloudInstance[$productId], current env is ${cloud.apiEnv}")
            }

            /**
             * http client变化
             */
            if (this.httpClient != cloud.getComponent(ICloudHttpClient::class.java)) {
                cloud.error("you have reset httpClient with cloudInstance[$productId]")
            }

            exceptionHandler?.let {
                if (it != cloud.getComponent(ExceptionHandler::class.java)) {
                    cloud.error("you have reset ExceptionHandler with cloudInstance[$productId]")
                }
            }

            statisticHandler?.let {
                if (it != cloud.getComponent(StatisticHandler::class.java)) {
                    cloud.error("you have reset StatisticHandler with cloudInstance[$productId]")
                }
            }

            // Only a retry policy set on this Builder is compared; leaving it unset produces no
            // log.
            this@Builder.mIRetryPolicy?.let {
                if (it != cloud.getComponent(IRetryPolicy::class.java)) {
                    cloud.error("you have reset IRetryPolicy with cloudInstance[$productId]")
                }
            }

            if (this@Builder.networkCallback != cloud.getComponent(INetworkCallback::class.java)) {
                cloud.error("you have reset INetworkCallback with cloudInstance[$productId]")
            }

            if (this@Builder.dataProviderFactory != cloud.providerFactory) {
                cloud.error("you have set different dataProviderFactory with same cloudInstance[$productId]..")
            }

            if (this@Builder.entityConverterFactory != cloud.entityConverterFactory) {
                cloud.error("you have set different entityConverterFactory with same cloudInstance[$productId]..")
            }

            // List equality compares contents in order. A fresh builder's list holds only the
            // default adapter factory, so this differs only when adapters were added on either
            // side.
            if (this@Builder.entityAdaptFactories != cloud.adapterFactories) {
                cloud.error("you have set different entityAdaptFactories with same cloudInstance[$productId]..")
            }

            this@Builder.logHooker?.let {
                cloud.logger.logHooker = it
            }

            // The parser is applied only when it is not the default and the module array is
            // non-empty.
            if(this@Builder.configParser != ConfigParser.DEFAULT){
                this@Builder.defaultModule?.let {
                    if(it.isNotEmpty()){
                        cloud.registerConfigParser(this@Builder.configParser, *it)

                    }
                }
            }
            // This can trigger an update request on the cached instance.
            cloud.appendDefaultConfigs(this@Builder.defaultModule)

            cloud.logger.info("CloudConfig", "use cached cloudConfig Instance...", null)

        }


        /**
         * 创建实例，创建前校验完产品ID，http请求处理，参数处理等一系等必要操作
         *
         * @param ctx 程序上下文
         * @return 返回一个cloud的实例
         */
        @Synchronized
        fun build(ctx: Context): CloudConfigCtrl {
            if (productId.isNotBlank()) {
                // Falls back to the given context when no storage context is available.
                val storageContext = getStorageContext(ctx) ?: ctx
                // Reuse the existing instance created for the same build key
                val buildKey = apkBuildInfo.buildKey(productId)
                synchronized(ccMap) {
                // A reference cleared by garbage collection falls through to creating a new
                // instance under the same key.
                ccMap[buildKey]?.get()?.let {
                    mergeInstance(it)
                    return it
                }

                // Without an explicit area host, debug environments use the test update URL.
                // Otherwise CN uses the CN URL and any other area code uses the URL built from its
                // name. The result is stored back into the builder's field.
                areaHost = areaHost ?: if (apiEnv.isDebug()) {
                    FixedAreaCodeHost(apiEnv.testUpdateUrl())
                } else {
                    FixedAreaCodeHost(if (areaCode == AreaCode.CN) AreaEnv.cnUrl() else AreaEnv.configUrl(areaCode.name))
                }

                //添加到本地资源资源配置池中
                assetConfigs?.let { assets ->
                    localConfigs.addAll(assets.map { CloudConfigCtrlBuilderBuildInlinedMapLambda1(it, storageContext) })
                }
                // The context is resolved through `getStorageContext` once more. The logger tag
                // embeds the product id, and the builder's log hook is attached before the logger
                // is handed on.
                val ctrl = CloudConfigCtrl(
                    context = getStorageContext(storageContext) ?: storageContext,
                    apiEnv = apiEnv,
                    logger = AppLogger(logLevel, "NearX.CloudConfig($productId)").also { logger ->
                        logHooker?.let {
                            logger.logHooker = it
                        }

                    }.also { LogUtils.attach(it) },
                    statisticRatio = statisticRatio,
                    providerFactory = dataProviderFactory,
                    entityConverterFactory = entityConverterFactory,
                    adapterFactories = entityAdaptFactories,
                    localConfigs = localConfigs,
                    defaultConfigs = defaultModule?.toMutableList()
                        ?: CopyOnWriteArrayList<Class<*>>(),
                    productId = productId,
                    configDir = configDir,
                    matchConditions = buildCustomParams(apkBuildInfo, storageContext),
                    matchConditiones = buildCustomParames(apkBuildInfo, storageContext),
                    fireUntilFetched = fireUntilFetched,
                    networkChangeUpdateSwitch = switch,
                    mProcessName = mProcessName,
                    isGatewayUpdate = isGatewayUpdate,
                    enableRandomTimeRequest = enableRandomTimeRequest
                )

                // Registered before init starts, so `cloudInit` and the update path find the
                // statistic, http, area, retry and network components.
                ctrl.regComponent(
                    StatisticHandler::class.java,
                    statisticHandler ?: DefaultStatisticHandler(storageContext, ctrl.logger)
                )

                exceptionHandler?.let { ctrl.regComponent(ExceptionHandler::class.java, it) }

                ctrl.regComponent(ICloudHttpClient::class.java, httpClient)

                // Non-null here, because it was assigned just above when missing.
                ctrl.regComponent(AreaHost::class.java, areaHost!!)

                ctrl.regComponent(IRetryPolicy::class.java, mIRetryPolicy ?: DefaultRetryPolicy())

                ctrl.regComponent(INetworkCallback::class.java, networkCallback)

                // Parser registration runs before `init`, so it is in place before default configs
                // are resolved during initialisation.
                defaultModule?.let {
                    if (it.isNotEmpty()) {
                        ctrl.registerConfigParser(configParser, *it)
                    }
                }

                // init() may run asynchronously, so the returned instance can be uninitialised; it
                // is cached only after init has been started. Builds from any Builder are
                // serialized on ccMap, so a concurrent build waits for this one.
                ctrl.init()
                ccMap[buildKey] = WeakReference(ctrl)
                return ctrl
                }
            }
            // Reached only when the product id is blank.
            throw IllegalArgumentException("ensure you have set correct product id before use configs!")
        }

        /**
         * Builds the automatically matched conditions. The region is stripped of trailing
         * whitespace and upper-cased with the default locale, so "cn " becomes "CN". The brand
         * comes from the build info when it is non-empty, otherwise from `Build.BRAND`. The
         * control code keeps the last four decimal digits, so an `adg` of 123456 gives 3456.
         */
        private fun buildCustomParams(info: ApkBuildInfo, context: Context): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            return MatchConditions(
                processName = if (mProcessName.isNotEmpty()) mProcessName else ProcessProperties.getProcessName(
                    context
                ) ?: "",   //进程名
                regionCode = info.region.trimEnd().uppercase(Locale.getDefault()),
                packageName = if (mAppName.isNotEmpty()) mAppName else deviceInfo.packageName,  //包名
                productVersion = if (version > 0) version else deviceInfo.versionCode,
                buildVersion = info.buildNo,
                channelId = info.channelId,
                brand = if (info.brand.isNullOrEmpty()) Build.BRAND else info.brand,
                curControlCode = info.adg % 10000,
                romVersion = deviceInfo.romVersion,
                customParams = info.customParams.toMutableMap()
            )
        }


        /**
         * Same as `buildCustomParams` except that `packageName` holds the device's app name and
         * ignores `mAppName`. The result is passed as `matchConditiones` to `DirConfig`.
         */
        private fun buildCustomParames(info: ApkBuildInfo, context: Context): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            return MatchConditions(
                processName = if (mProcessName.isNotEmpty()) mProcessName else ProcessProperties.getProcessName(
                    context
                ) ?: "",   //进程名
                regionCode = info.region.trimEnd().uppercase(Locale.getDefault()),
                packageName = deviceInfo.appName,  //应用名
                productVersion = if (version > 0) version else deviceInfo.versionCode,
                buildVersion = info.buildNo,
                channelId = info.channelId,
                brand = if (info.brand.isNullOrEmpty()) Build.BRAND else info.brand,
                curControlCode = info.adg % 10000,
                romVersion = deviceInfo.romVersion,
                customParams = info.customParams.toMutableMap()
            )
        }

    }


    //--------------------------------------------------扩展APi------------------------------------------------------//

    fun disableIntervalTime(traceState: Boolean) {
        // Affects both `innerForceUpdate` and `checkUpdate`.
        this.disableInterval = traceState

    }

    /**
     * Non-emergency calls return the cached provider when there is one. Otherwise the config type
     * is taken from the trace, filled in from the argument when undeclared, and overridden by any
     * type recorded through `create`. The provider is then built from the trace, an observer is
     * registered on the trace, the file service starts watching the provider, and the provider is
     * cached.
     */
    internal fun newEntityProvider(
        moduleId: String,
        configType: Int,
        isEmergency: Boolean = false
    ): EntityProvider<*> {
        var configTrace: ConfigTrace
        if(!isEmergency){
            // A non-emergency call reuses the provider already cached for this id.
            configsCache[moduleId]?.let { return it }
        }
        configTrace = trace(moduleId)
        // A trace type of 0 means the type is undeclared, so the caller's type is filled in.
        if (configTrace.configType == 0) {//如果未声明，进行赋值，配置类型
            configTrace.configType = configType
        }
        // Preloading runs only after initialisation and only for traces that request it;
        // `preloadIfConfigUnExists` checks initialisation again.
        if (this.isInitialized() && configTrace.needPreload()) {
            //需要预加载的配置进行预加载
            preloadIfConfigUnExists(moduleId)
        }
        //更新
        if (configsCodeTypeCache.containsKey(moduleId)) {
            // A type recorded through `create` takes precedence over both the trace's type and the
            // argument.
            var configCodeType = this.configsCodeTypeCache[moduleId]!!
            configTrace.configType = configCodeType
        }
        logger.debug("CloudConfig", "configTrace.configType : ${configTrace.configType}")
        // The provider class follows `configTrace.configType`, which `onConfigItemChecked`
        // compares against the cached provider's class.
        val entityProvider =
            providerFactory.newEntityProvider(context = context, configTrace)
        //注册configTrace的观察者
        configTrace.registerObserver(
            CloudConfigCtrlNewEntityProviderInlinedLetLambda1(
                entityProvider, configTrace, this,
                configType, moduleId
            )
        )
        proxyManager.fileService.watch(entityProvider)
        // An emergency call overwrites any earlier provider cached for this id.
        configsCache[moduleId] = entityProvider
        return entityProvider
    }

    fun appendHardcodeSource(iSource: IHardcodeSources): CloudConfigCtrl {
        // Appends to the same list that `cloudInit` passes to `validateLocalConfigs`, and returns
        // this instance for chaining.
        this.localConfigs.add(iSource)
        return this
    }

    fun regionCode(): String {
        return matchConditions.regionCode
    }

    fun updateRegionCode(countryCode: String) {
        // Mutates the condition object shared with `DirConfig` and `DataSourceManager`.
        matchConditions.regionCode = countryCode
    }

    fun configStateListener(): IConfigStateListener {
        return dataSourceManager.stateListener
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        this.proxyManager.registerAnnotationParser(annotationParser)
    }

    fun registerConfigParser(parser: ConfigParser? = null, vararg clazz: Class<*>) {
        // A null or default parser is ignored, so only custom parsers reach `proxyManager`.
        if (parser != null && !parser.equals(ConfigParser.DEFAULT)) {
            proxyManager.registerConfigParser(parser, apiEnv, logger, *clazz)
        }
    }

    fun registerModuleParser(parser: ConfigParser? = null, vararg clazz: Class<*>) {
        // Same behaviour as `registerConfigParser`.
        registerConfigParser(parser, *clazz)
    }

    internal fun <H : Any?> parseParamsHandler(
        method: Method, index: Int, type: Type,
        annotations: Array<Annotation>, annotation: Annotation
    ): ParameterHandler<H> {
        return proxyManager.parseParamsHandler(method, index, type, annotations, annotation)
    }

    fun <In, Out> entityConverter(inType: Type, outType: Type): EntityConverter<In, Out> {
        // Starts the search at the first converter factory.
        return nextEntityConverter(null, inType, outType)
    }

    /**
     * Returns an [EntityConverter] for [type] created by [entityConverterFactory].
     */
    internal fun <T : Any> newEntityConverter(
        type: Type,
        annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T> {
        // Delegates to the single converter factory chosen in the Builder, not to the
        // `converterFactories` chain.
        return entityConverterFactory.entityConverter<T>(type, annotations, this)
    }

    /**
     * Returns the next call adapter from the factories after [skipPast].
     */
    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type?,
        annotations: Array<Annotation>?
    ): EntityAdapter<*, *> {
        requireNotNull(returnType) { "returnType == null" }
        requireNotNull(annotations) { "annotations == null" }

        var start = adapterFactories.indexOf(skipPast) + 1
        var i = start
        var count = adapterFactories.size
        while (i < count) {
            val adapter = this.adapterFactories[i].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
            i++
        }

        val builder = StringBuilder("Could not locate call adapter for ")
            .append(returnType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            i = 0
            while (i < start) {
                builder.append("\n   * ").append(this.adapterFactories[i].javaClass.name)
                i++
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        i = start
        count = adapterFactories.size
        while (i < count) {
            builder.append("\n   * ").append(this.adapterFactories[i].javaClass.name)
            i++
        }
        throw IllegalArgumentException(builder.toString())
    }

    fun entityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *>{
        // Searches every adapter factory from the start of the list.
        return nextEntityAdapter(null, returnType, annotations)

    }

    /**
     *@param entityAdapterFactory 需要加入的[EntityAdapter.Factory] 工程集合（责任链模式）
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        // A factory already in the list is ignored. An index at or beyond the size appends, and a
        // negative index is clamped to 0. With two factories, index 5 appends, -3 inserts at the
        // front and 1 inserts before the second. The list is the one the Builder passed in.
        if (adapterFactories.contains(entityAdapterFactory)) return
        if (index >= adapterFactories.size) {
            adapterFactories.add(entityAdapterFactory)
        } else {
            adapterFactories.add(max(0, index), entityAdapterFactory)
        }
    }

    /**
     * Returns the next EntityConverter in the chain after [skipPast].
     */
    private fun <In, Out> nextEntityConverter(
        skipPast: EntityConverter.ConverterFactory?,
        type: Type,
        annotations: Type
    ): EntityConverter<In, Out> {
        val start = converterFactories.indexOf(skipPast) + 1
        for (index in start until converterFactories.size) {
            val conterter = converterFactories[index].createConverter<In, Out>(this, type, annotations)
            if (conterter != null) {
                return conterter as EntityConverter<In, Out>
            }
        }

        val builder = StringBuilder("Could not locate converter from ")
            .append(type)
            .append(" to ")
            .append(annotations)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (index in 0 until start) {
                builder.append("\n   * ")
                    .append(converterFactories[index].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (index in start until converterFactories.size) {
            builder.append("\n   * ")
                .append(converterFactories[index].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    /**
     * 初始化完成后，配置不存在时进行预加载 *
     */

    internal fun preloadIfConfigUnExists(configId: String) {
        // Does nothing before initialisation. Otherwise the data source decides, using the
        // network-callback check, whether to preload the config.
        if (!isInitialized.get()) return
        dataSourceManager.preloadIfConfigUnExists(context, configId, isNetworkAvailable())
    }

    internal fun isInitialized(): Boolean {
        // Lets other classes read the initialisation state without touching the atomic directly.
        return isInitialized.get()
    }

    fun from(configCode: String): QueryBuilder {
        // Starts a query bound to this controller for the given config code.
        return QueryBuilder.from(this, configCode)
    }

    /**
     * True whenever an `INetworkCallback` component is registered. Actual connectivity is not
     * checked.
     */
    fun isNetworkAvailable(): Boolean = getComponent(INetworkCallback::class.java) != null
}
