/*
 * Coordinates one product's config sources: a dispatcher tracks config ids and load events, and
 * update logic is assembled lazily from components registered on the controller. Startup goes
 * through validateLocalConfigs, which registers default ids and unpacks bundled local sources,
 * storing each by its config type. It then lists the configs already on disk and hands them to the
 * caller with a deferred step that reports them as cache loads. Update requests drop ids the
 * dispatcher already has pending before passing the rest to the update logic. That logic is null
 * when no update-check component is registered, so the update paths then do nothing or return
 * false.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.jalrovik.source.LocalConfig
import com.jalrovik.source.UpdateCheckService
import com.jalrovik.trace.ConfigInfo
import com.jalrovik.trace.ConfigTrace
import com.jalrovik.datasource.ConfigDataSource
import com.jalrovik.datasource.ConfigUpdateParams
import com.jalrovik.unpack.TaskResult
import com.jalrovik.unpack.ZipUnpackTask
import com.jalrovik.condition.MatchConditions
import com.jalrovik.dispatch.ConfigDispatcher
import com.jalrovik.network.NetworkClient
import com.jalrovik.state.DefaultStateListener
import com.jalrovik.state.StateListener
import com.jalrovik.signature.SignatureHelper
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.net.DefaultHttpClient
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is private, so instances come from the companion factory. The instance passes
 * itself as the ConfigDataSource to both the dispatcher and the update logic.
 */
class DataSourceManager private constructor(
        private val controller: CloudConfigCtrl,
        private val productId: String,
        private val sourceType: Int,
        private val dirConfig: DirConfig,
        private val matchConditions: MatchConditions
) : ConfigDataSource {

    /**
     * The message is converted with toString, so a null message is logged as "null".
     */
    private fun logMessage(message: Any?, tag: String = "DataSource") {
        controller.logger().log(tag, message.toString())
    }

    init {
        dirConfig.conditionsDimen
    }

    /**
     * The key is computed again on every call: once for the update logic and once for each bundled
     * source that is unpacked.
     */
    private fun computeSignatureKey(): String {
        return SignatureHelper.computeKey(controller)
    }

    /**
     * This is created eagerly during construction. It holds the pending ids and receives every
     * build, load and failure event this class raises.
     */
    val configDispatcher: ConfigDispatcher =
            ConfigDispatcher(this, dirConfig, controller.logger())

    /**
     * This is built on first access and computed only once. If the controller has no network
     * client or state listener component, defaults are used. If it has no UpdateCheckService
     * component, the value is null, and every configsUpdateLogic?. call below is skipped.
     */
    private val configsLogic by lazy {
        val httpClient = controller.getComponent(NetworkClient::class.java) ?: DefaultHttpClient
        val checker = controller.getComponent(UpdateCheckService::class.java)
        val stateListener = controller.getComponent(StateListener::class.java) ?: DefaultStateListener()
        if (checker != null) {
            val config = dirConfig
            val logger = controller.logger()
            val paramsLogger = controller.logger()
            val params = ConfigUpdateParams(httpClient, paramsLogger, productId, matchConditions)
            val signatureKey = computeSignatureKey()
            ConfigsUpdateLogic(config, logger, configDispatcher,
                    httpClient, checker, stateListener, params, signatureKey, this)
        } else {
            null
        }
    }

    private val configsUpdateLogic
        get() = configsLogic

    /**
     * This is passed as the trace factory to each ZipUnpackTask.
     */
    private fun createTrace(configId: String): ConfigTrace {
        return configDispatcher.trace(configId)
    }

    /**
     * If listing fails, the exception is reported to the controller and an empty list is returned,
     * so startup still continues.
     */
    private fun loadLocalConfigs(): List<ConfigInfo> {
        logMessage("start checkout local configFiles and do merge when duplicated.")
        val list = try {
            dirConfig.listLocalSources()
        } catch (e: Exception) {
            logMessage("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            val newConfigs = CopyOnWriteArrayList<ConfigInfo>()
            newConfigs
        }
        logMessage("refresh local configs and newConfigList is $list")
        return list
    }

    /**
     * The callback can fire several times, each time with the shared, growing list. It fires once
     * per local source that fails to unpack, or once per handled result. With an empty input it
     * fires exactly once, with an empty list. For example, two sources that both copy successfully
     * produce two callbacks.
     */
    private fun copyAssetsConfigs(localConfigs: List<LocalConfig>,
                                  callback: (CopyOnWriteArrayList<ConfigInfo>) -> Unit) {
        val assetsConfigs = CopyOnWriteArrayList<ConfigInfo>()
        if (localConfigs.isNotEmpty()) {
            for (local in localConfigs) {
                try {
                    // The source bytes are unpacked from an in-memory stream. The trace factory
                    // links each unpacked config to the dispatcher.
                    ZipUnpackTask(dirConfig, ByteArrayInputStream(local.sourceBytes()),
                            computeSignatureKey(), this::createTrace)
                            .execute { result: TaskResult ->
                                handleCopyResult(result, assetsConfigs, callback)
                            }
                } catch (e: Exception) {
                    logMessage("copy default assetConfigs failed: $e", "Asset")
                    controller.onUnexpectedException(
                            e.message ?: "copy default assetConfigs failed: ", e)
                    callback(assetsConfigs)
                }
            }
        } else {
            callback(assetsConfigs)
        }
    }

    /**
     * Each branch adds the config and calls back only after its copy handler finishes. A
     * successful result whose type is not 1, 2 or 3 is neither added nor reported, so the callback
     * never fires for it.
     */
    private fun handleCopyResult(result: TaskResult,
                                 assetsConfigs: CopyOnWriteArrayList<ConfigInfo>,
                                 callback: (CopyOnWriteArrayList<ConfigInfo>) -> Unit) {
        if (result.isSuccess()) { //成功
            // config type: 2 = file, 1 = database, 3 = plugin zip file
            val type = result.configInfo()?.configType()
            if (type == 2) {
                logMessage("Local unzip ConfigItem[${result.configInfo()?.configId()}] and copy to file dir: $result" , "Asset")
                FileHandleCloudTask(dirConfig, result, null).handleFile {
                    assetsConfigs.add(result.configInfo())
                    callback(assetsConfigs)
                    logMessage("local unZip File Task down")
                }
            } else if (type == 1) {
                logMessage("Local unzip ConfigItem[${result.configInfo()?.configId()}] and copy to database dir: $result" , "Asset")
                DatabaseHandleCloudTask(dirConfig, result, null).handleDatabase {
                    assetsConfigs.add(result.configInfo())
                    callback(assetsConfigs)
                    logMessage("local unZip DataBase Task down")
                }
            } else if (type == 3) {
                logMessage("Local unzip ConfigItem[${result.configInfo()?.configId()}] and copy to ZipFile dir: $result" , "Asset")
                PluginFileHandlerCloudTask(dirConfig, result, null).handlePluginFile {
                    assetsConfigs.add(result.configInfo())
                    callback(assetsConfigs)
                    logMessage("local unZip Plugin Task down")
                }
            }
        } else {
            // A failed unpack adds nothing, but it still calls back so that the caller keeps
            // progressing.
            logMessage(
                    "Local ConfigItem[" + result.configInfo()?.configId() + "] ," + result + " taskName:LocalSourceCloudTask checkFileFailed" , "Asset")
            callback(assetsConfigs)
        }
    }

    /**
     * Missing fields fall back to defaults: config code becomes "", type becomes 0 and version
     * becomes -1. Messages from the stat are logged under the TASK tag.
     */
    override fun createTaskStat(configItem: UpdateConfigItem): TaskStat {
        return TaskStat.create(
                sourceType,
                productId,
                configItem.config_code ?: "",
                configItem.type ?: 0,
                configItem.version ?: -1,
                matchConditions.packageName(),
                matchConditions.conditionMap(),
                controller,
                configDispatcher
        ) {
            logMessage(it , "TASK")
        }
    }

    /**
     * This is synchronized on the instance. Every id still pending in the dispatcher is failed
     * with code -4.
     */
    @Synchronized
    fun failAllConfigs() {
        configDispatcher.pendingIds.forEach { configId ->
            configDispatcher.onConfigLoadFailed(0, configId, -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
        }
    }

    /**
     * subtract keeps only the keys not already pending and collapses duplicates. For example, the
     * keys [a, b, a] with b pending give {a}. The method returns false when nothing new remains or
     * when there is no update logic.
     */
    fun tryUpdateConfigs(context: Context, keyList: List<String>): Boolean {
        val pendingIds = keyList.subtract(configDispatcher.pendingIds)
        if (pendingIds.isNullOrEmpty()) {
            return false
        }
        return configsUpdateLogic?.requestUpdateConfigs(context, pendingIds.toList())
                ?: false
    }

    fun buildConfigs(configList: List<String>) {
        configDispatcher.onConfigBuild(configList)
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    override fun reportLoadFailure(t: Throwable) {
        logMessage("on config Data loaded failure: $t")
    }

    /**
     * Clears the finished config from the update logic's pending state, keyed by id, type and
     * version.
     */
    override fun onConfigResult(result: ConfigInfo) {
        configsUpdateLogic?.removePendingConfig(result.configId(), result.configType(), result.configVersion())
    }

    /**
     * This acts only when getConfigInt returns 0 or less for the id; otherwise it does nothing.
     * Without force, the load fails immediately with code -4. With force, an update is requested
     * for just this id, and the result is ignored.
     */
    fun checkConfigUpdate(context: Context, configId: String, force: Boolean) {
        if (dirConfig.getConfigInt(configId) <= 0) {
            if (!force) {
                configDispatcher.onConfigLoadFailed(0, configId, -4,
                        IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
            } else {
                configsUpdateLogic?.requestUpdateConfigs(context, listOf(configId))
            }
        }
    }

    override fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    /**
     * The order is fixed: default ids are registered first, then copied bundled configs are
     * reported as hard-coded loads, and then the disk configs are listed. The caller chooses when
     * to report the disk configs as cache loads by invoking the supplied function. Because
     * copyAssetsConfigs may call back more than once, these steps can run several times.
     */
    fun validateLocalConfigs(localConfigs: List<LocalConfig>, defaultConfigs: List<String>,
                             callback: (List<ConfigInfo>, () -> Unit) -> Unit) {
        configDispatcher.onConfigBuild(defaultConfigs)
        copyAssetsConfigs(localConfigs) { configs ->
            configDispatcher.onHardCodeLoaded(configs)
            val localConfigInfos = loadLocalConfigs()
            callback(localConfigInfos) {
                configDispatcher.onCacheConfigLoaded(localConfigInfos)
            }
        }
    }

    /**
     * This factory is the only way to construct the class.
     */
    companion object {
        fun create(
                controller: CloudConfigCtrl,
                productId: String,
                sourceType: Int,
                dirConfig: DirConfig,
                matchConditions: MatchConditions
        ) = DataSourceManager(
                    controller, productId, sourceType, dirConfig, matchConditions)
    }

}
