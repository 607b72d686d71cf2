/*
 * Coordinates one product's config data source: it copies hardcoded sources into local storage,
 * validates stored configs and starts network update checks. copyAssetsConfigs unpacks each
 * hardcoded source and sends it to a database, file or plugin task according to its config type.
 * validateLocalConfigs reports hardcoded results and then cached results to the shared
 * CloudConfigStateListener, and hands the active configs to a callback. checkUpdate and
 * syncKitConfigs merge the requested ids with ids still being checked and the default ids, then
 * pass the distinct list to a lazily built ConfigsUpdateLogic. The manager itself acts as the
 * Callback and ILogic that this logic calls back into.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LocalSourceCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LogicDispatcher
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is private, so instances come only from create in the companion object.
 * defaultConfigs is a var because mergeConfigList replaces it with a longer list.
 */
class DataSourceManager private constructor(
    private val controller: TangramConfigCtrl,
    private val productId: String,
    private val sampleRatio: Int = 0,
    private val dirConfig: DirConfig,
    private val matchConditions: MatchConditions, private var defaultConfigs: List<String>
) : Callback<ConfigData>, ILogic {

    /**
     * Created together with the manager, so ConfigsUpdateLogic, TaskStat and all failure and trace
     * reporting below share this one listener instance.
     */
    internal val stateListener: CloudConfigStateListener =
        CloudConfigStateListener(this, dirConfig, controller.getLogger())

    private var dimen = 0 //当前数据源的基础维度

    /**
     * Built on first access. Without an AreaHost component it stays null, and because lazy caches
     * that null, checkUpdate, syncKitConfigs, destroy and onResult then do nothing. A missing
     * client or retry policy falls back to the default.
     */
    private val configsLogic: ConfigsUpdateLogic? by lazy {
        val client = controller.getComponent(ICloudHttpClient::class.java) ?: ICloudHttpClient.DEFAULT

        val areaHost = controller.getComponent(AreaHost::class.java)

        val retryPolicy = controller.getComponent(IRetryPolicy::class.java) ?: DefaultRetryPolicy()
        if (areaHost != null) {
            ConfigsUpdateLogic(
                CheckUpdateRequestV5(client, this.controller, productId, matchConditions),
                dirConfig,
                controller, stateListener, client, areaHost, retryPolicy, signatureKey(), this
            )
        } else {
            null
        }
    }

    /**
     * 拷贝所有"预置"配置文件, 包括-"数据库"/"配置文件"/"当个插件". 并返回内容
     */
    private fun copyAssetsConfigs(
        context: Context, sourceList: List<IHardcodeSources>
    ): List<ConfigData> {
        // Sources that fail validation or throw are left out of this list, so the result can be
        // shorter than sourceList.
        val newConfigList = CopyOnWriteArrayList<ConfigData>()
        // Each source is handled on its own: an exception is logged and reported to the
        // controller, and the loop continues with the next source.
        sourceList.forEach { path ->
            try {
                // Reads the source bytes from memory and checks them against signatureKey(). Trace
                // ids are routed to the state listener.
                val ret = LocalSourceCloudTask(dirConfig, ByteArrayInputStream(path.sourceBytes()),
                    signatureKey(), trace = {
                        trace(it)
                    }).execute()
                if (ret.isDataValid) {
                    // Type 1 goes to the database task, 2 to the file task and 3 to the plugin
                    // task. Any other type is copied by none of these tasks but is still added to
                    // the result.
                    when (ret.updateConfig!!.getConfigType()) {
                        1 -> {
                            print(
                                "Local unzip ConfigItem["
                                        + ret.updateConfig?.getConfigId()
                                        + "] and copy to database dir: " + ret,
                                "Asset"
                            )
                            DatabaseHandleCloudTask(dirConfig, ret, null).execute()
                        }
                        2 -> {
                            print(
                                "Local unzip ConfigItem["
                                        + ret.updateConfig?.getConfigId()
                                        + "] and copy to file dir: " + ret, "Asset"
                            )
                            FileHandleCloudTask(dirConfig, ret, null).execute()
                        }
                        3 -> {
                            print(
                                "Local unzip ConfigItem["
                                        + ret.updateConfig?.getConfigId()
                                        + "] and copy to ZipFile dir: " + ret, "Asset"
                            )
                            PluginFileHandlerCloudTask(dirConfig, ret, null).execute()
                        }
                    }
                    newConfigList.add(ret.updateConfig!!)
                } else {
                    // Invalid data is only logged: nothing is added and nothing is reported to the
                    // controller.
                    print(
                        "Local ConfigItem["
                                + ret.updateConfig?.getConfigId()
                                + "] ,"
                                + ret
                                + " taskName:LocalSourceCloudTask checkFileFailed",
                        "Asset"
                    )
                }
            } catch (e: Exception) {
                print("copy default assetConfigs failed: " + e, "Asset")
                controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)
            }
        }
        return newConfigList
    }

    /**
     * The default tag is DataSource; callers pass Asset, Request or TASK to group their messages.
     */
    private fun print(packMsg: Any?, tag: String = "DataSource") {
        controller.getLogger().d(tag, packMsg.toString())
    }

    /**
     * Debuggable controllers use the value from TestEnv; otherwise the fixed hex string below is
     * returned.
     */
    private fun signatureKey(): String {
        return if (controller.debuggable()) {
            TestEnv.cloudConfigSignatureKey()
        } else {
            "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
        }
    }

    private fun trace(id: String): ConfigTrace {
        return stateListener.trace(id)
    }

    /**
     * 检测更新异常
     */
    @Synchronized
    internal fun callOnCheckFailed() {
        // Marks every id still in the checking list as failed with code -4. The method is
        // synchronized, so concurrent calls run one at a time.
        stateListener.checkingList().forEach { id ->
            stateListener.onConfigLoadFailed(0, id, -4, IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
        }
    }

    /**
     * 检测更新配置项 configId 成功
     */
    internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        controller.onConfigItemChecked(configType, configId, version)
    }

    /**
     * 改变当前数据源的基础维度
     */
    internal fun changeConditions(dimen: Int) {
        // Reloads the stored dimension before comparing and writes dirConfig only on a change. For
        // example, if 1 is stored, a request for 2 writes 2, while a request for 1 writes nothing.
        this.dimen = dirConfig.dimen()
        if (this.dimen != dimen) {
            this.dimen = dimen
            dirConfig.updateDimen(dimen)
        }
    }

    /**
     * return true when the update request of the configs is started.
     *
     * false indicates there is nothing to request or the request is not started.
     */
    fun checkUpdate(context: Context, keyList: List<String>, force: Boolean = true): Boolean {
        // Example: keyList [a], checking [b] and defaults [a, c] give [a, b, a, c], which is sent
        // as [a, b, c] after distinct().
        val latestList =
            keyList + stateListener.checkingList() + defaultConfigs
        // When there is nothing to check, progress is reported as 100 and no request is made.
        if (latestList.isEmpty()) {
            controller.updateProgress(100)
            return false
        }
        // Returns false when configsLogic is null.
        return configsLogic?.requestUpdateConfigs(context, productId, latestList.distinct(), force) ?: false
    }

    internal fun destroy() {
        configsLogic?.clear()
    }

    fun getStateListener(): CloudConfigStateListener = stateListener

    internal fun matchConditionsMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    /**
     * 将配置项id合并到默认配置项集合中
     * @param keyList 配置项id集合
     */
    fun mergeConfigList(keyList: List<String>) {
        if (keyList.isEmpty()) return
        // Appends the whole keyList whenever any id in it is missing, so ids already present are
        // added again. For example, [a] plus [a, b] becomes [a, a, b]; the later distinct() calls
        // drop the repeats.
        if (defaultConfigs.containsAll(keyList).not()) {
            defaultConfigs = defaultConfigs + keyList
        }
    }

    /**
     * config_code, type and version must be non-null, otherwise the !! throws. Task log messages
     * go to print with the TASK tag.
     */
    override fun newStat(configItem: UpdateConfigItem) = TaskStat.newStat(
        sampleRatio,
        productId, configItem.config_code!!,
        configItem.type!!,
        configItem.version!!,
        matchConditions.getPackage_name(),
        matchConditions.toMap(),
        controller,
        stateListener
    ) {
        print(it, "TASK")
    }

    internal fun onConfigBuild(configList: MutableList<String>) {
        stateListener.onConfigBuild(configList)
    }

    override fun onFailure(t: Throwable) {
        print("on config Data loaded failure: $t")
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    /**
     * 预加载配置项逻辑.
     */
    internal fun preloadIfConfigUnExists(
        context: Context, configId: String, allowRequest: Boolean = true
    ) {
        // Returns early when a version above 0 is already stored or when the LogicDispatcher
        // singleton already has logic running for this id.
        if (dirConfig.configVersion(configId) > 0 || LogicDispatcher.getInstance()
                .existRunningLogic(configId)
        ) {
            return
        }
        // When requests are not allowed, the id fails immediately with code -4, the same error
        // that callOnCheckFailed uses.
        if (!allowRequest) {
            stateListener.onConfigLoadFailed(
                0, configId, -4,
                IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
            )
        } else {
            // In gateway update mode with a nonzero product version, no per-item request is sent;
            // otherwise a forced update runs for this single id.
            if (controller.isGatewayUpdate() && dirConfig.productVersion() != 0) {
                LogUtils.d("preloadIfConfigUnExists", "不进行请求更新")
            } else {
                // 触发该配置项的强制更新
                controller.innerForceUpdate(false, listOf(configId))
            }
        }
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    fun syncKitConfigs(
        context: Context, keyList: List<String>, force: Boolean = true
    ): Boolean {
        // Unlike checkUpdate, this returns false when kit mode is unavailable, reports no progress
        // on empty input and passes an extra false flag to requestUpdateConfigs.
        if (controller.getKitHelper().canUseKitMode().not()) return false
        val latestList = keyList + stateListener.checkingList() + defaultConfigs
        if (latestList.isEmpty()) return false
        return configsLogic?.requestUpdateConfigs(
            context, productId, latestList.distinct(), force, false
        ) ?: false
    }

    override fun onResult(result: ConfigData) {
        // Forwards the loaded item's id, type and version to the update logic; nothing happens
        // when configsLogic is null.
        configsLogic?.callConfigItemLoaded(result.getConfigId(), result.getConfigType(), result.getConfigVersion())
    }

    /**
     * 验证本地配置文件-checkout 配置文件有效性
     */
    fun validateLocalConfigs(): List<ConfigData> {
        print("start checkout local configFiles and do merge when duplicated.")
        // Any exception from dirConfig is reported to the controller and replaced by an empty
        // list, so callers always receive a list.
        val newConfigList = try {
            dirConfig.validateLocalConfigs()
        } catch (e: Exception) {
            print("checkUpdateRequest failed, reason is " + e, "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            CopyOnWriteArrayList<ConfigData>()
        }
        print("refresh local configs and newConfigList is $newConfigList")
        return newConfigList
    }

    /**
     * 拷贝预置配置并验证本地配置文件有效性, 结果通过 callback 返回
     */
    internal fun validateLocalConfigs(
        context: Context, localConfigs: List<IHardcodeSources>, defaultConfigs: List<String>,
        callback: (newConfigList: List<ConfigData>, callOnCacheLoaded: () -> Unit) -> Unit
    ) {

        // Uses the defaultConfigs parameter, not the field. The steps run in order: register the
        // ids as built, copy and report the hardcoded sources, then validate the stored configs.
        stateListener.onConfigBuild(defaultConfigs)

        val localList = copyAssetsConfigs(context, localConfigs)
        stateListener.onHardCodeLoaded(localList)
        val activeList = validateLocalConfigs()
        // The callback receives the active list and a function that reports that list as
        // cache-loaded, so the callback decides when that notification is sent.
        callback.invoke(activeList) {
            stateListener.onCacheConfigLoaded(activeList)
        }
    }

    companion object {

        /**
         * Passes every argument straight to the private constructor; sampleRatio defaults to 0.
         */
        internal fun create(
            controller: TangramConfigCtrl, productId: String, sampleRatio: Int = 0,
            dirConfig: DirConfig, matchConditions: MatchConditions, defaultConfigs: List<String>
        ) = DataSourceManager(
            controller,
            productId,
            sampleRatio,
            dirConfig,
            matchConditions, defaultConfigs
        )
    }
}
