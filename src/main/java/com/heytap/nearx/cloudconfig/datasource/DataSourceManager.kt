/*
 * Manages config data for one product, from local startup data through network updates. At
 * startup, each hardcoded source is checked by LocalSourceCloudTask and copied by type into
 * database, file or plugin storage. DirConfig then validates what is on disk, and the result goes
 * to the caller's callback. Network updates go through ConfigsUpdateLogic, built lazily from
 * components registered on the controller. That logic exists only when an AreaHost is registered.
 * Every path reports progress through the shared stateListener, which also tracks the ids still
 * being checked.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.heytap.env.TestEnv
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.IHardcodeSources
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.LocalSourceCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.LogicDispatcher
import com.heytap.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.cloudconfig.device.MatchConditions
import com.heytap.nearx.cloudconfig.impl.CloudConfigStateListener
import com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.heytap.nearx.cloudconfig.stat.TaskStat
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.net.ICloudHttpClient
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Construction goes only through create. Because the class implements Callback<ConfigData>, loaded
 * items come back through onResult. It passes itself to ConfigsUpdateLogic as the ILogic for
 * stats, custom events and error reporting.
 */
internal class DataSourceManager private constructor(private val controller: CloudConfigCtrl,
                                                     private val productId: String,
                                                     private val sampleRatio: Int = 0,
                                                     private val dirConfig: DirConfig,
                                                     private val matchConditions: MatchConditions) :
        Callback<ConfigData>, ILogic {
  /**
   * Caches the last known dimension; changeConditions reloads it from dirConfig on every call
   * before comparing.
   */
  private var dimen: Int = 0
  internal val stateListener: CloudConfigStateListener

  init {
    // Built in init with this instance, so it already exists when configsLogic is first read and
    // passes it on.
    stateListener = CloudConfigStateListener(this, dirConfig, controller.logger)
  }

  companion object {
    internal fun create(controller: CloudConfigCtrl,
                        productId: String,
                        sampleRatio: Int = 0,
                        dirConfig: DirConfig,
                        matchConditions: MatchConditions): DataSourceManager {
      // Forwards every argument unchanged to the private constructor.
      val dataSourceManager = DataSourceManager(controller, productId, sampleRatio, dirConfig, matchConditions)
      return dataSourceManager
    }
  }

  // Only available when an AreaHost component has been registered.
  private val configsLogic by lazy {
    // The client falls back to DEFAULT and the policy to DefaultRetryPolicy, but a missing
    // AreaHost leaves the result null. Components are read once, on first access, so ones
    // registered later are not picked up.
    val client = controller.getComponent(ICloudHttpClient::class.java)
        ?: ICloudHttpClient.DEFAULT
    val host = controller.getComponent(AreaHost::class.java)
    val policy = controller.getComponent(IRetryPolicy::class.java) ?: DefaultRetryPolicy()
    host?.let { ConfigsUpdateLogic(dirConfig, controller, stateListener, client, host, policy,
        CheckUpdateRequest(client, controller, productId, matchConditions),
        signatureKey(), this) }
  }

  /**
   * Each source is handled in its own try block, so an exception from one source is reported and
   * the loop moves on to the next.
   */
  private fun copyAssetsConfigs(context: Context, localConfigs: List<IHardcodeSources>): List<ConfigData> {
    val cacheConfigs = CopyOnWriteArrayList<ConfigData>()
    localConfigs.forEach { hardcodeSources ->
      try {
        val checkResult = LocalSourceCloudTask(dirConfig,
            hardcodeSources.sourceBytes().inputStream(), signatureKey(), ::trace).execute()
        if (checkResult.isDataValid) {
          // Type 1 goes to the database dir, 2 to the file dir and 3 to the plugin zip dir; any
          // other valid type is not copied.
          when (checkResult.updateConfig!!.configType) {
            1 -> {
              print("Local unzip ConfigItem[${checkResult.updateConfig?.configId}] and copy to database dir: $checkResult",
                  "Asset")
              DatabaseHandleCloudTask(dirConfig, checkResult, null).execute()
            }
            2 -> {
              print("Local unzip ConfigItem[${checkResult.updateConfig?.configId}] and copy to file dir: $checkResult",
                  "Asset")
              FileHandleCloudTask(dirConfig, checkResult, null).execute()
            }
            3 -> {
              print("Local unzip ConfigItem[${checkResult.updateConfig?.configId}] and copy to ZipFile dir: $checkResult",
                  "Asset")
              PluginFileHandlerCloudTask(dirConfig, checkResult, null).execute()
            }
          }
          // Added for every valid result, including types the when above does not copy.
          cacheConfigs.add(checkResult.updateConfig!!)
        } else {
          print("Local ConfigItem[${checkResult.updateConfig?.configId}] ," +
              "${checkResult}" +
              " taskName:LocalSourceCloudTask" +
              " checkFileFailed",
              "Asset")
        }
      } catch (e: Exception) {
        print("copy default assetConfigs failed: $e",
            "Asset")
        // Falls back to a fixed message when the exception has no message of its own.
        controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)
      }
    }
    return cacheConfigs
  }

  /**
   * Debuggable builds use the TestEnv key, and all other builds use the fixed literal. The same
   * key is given to LocalSourceCloudTask and to ConfigsUpdateLogic.
   */
  private fun signatureKey(): String {
    return if (controller.debuggable())
      TestEnv.cloudConfigSignatureKey()
    else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
  }

  private fun print(content: Any?, tag: String = "DataSource") {
    AppLogger.log(controller.logger, tag, content.toString())
  }

  /**
   * Passed as a function reference to LocalSourceCloudTask so its checks record into the
   * listener's per-config trace.
   */
  private fun trace(configId: String): ConfigTrace {
    return stateListener.trace(configId)
  }

  private fun validateLocalConfigs(): List<ConfigData> {
    print("start checkout local configFiles and do merge when duplicated.", "DataSource")
    // Any exception from the disk scan is reported to the controller and yields an empty list, so
    // startup goes on with no cached configs.
    val newConfigList: List<ConfigData> = try {
      dirConfig.validateLocalConfigs()
    } catch (e: Exception) {
      print("checkUpdateRequest failed, reason is $e", "Request")
      controller.onUnexpectedException(e.message ?: "", e)
      CopyOnWriteArrayList()
    }
    print("refresh local configs and newConfigList is $newConfigList", "DataSource")
    return newConfigList
  }

  @Synchronized
  internal fun callOnCheckFailed() {
    // Fails every id still in the checking list with code -4. @Synchronized serializes concurrent
    // calls on this instance.
    val checkingList = stateListener.checkingList()
    checkingList.forEach {
      stateListener.onConfigLoadFailed(0, it, -4,
          IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
    }
  }

  internal fun callOnConfigChecked(configId: String, configType: Int, configVersion: Int) {
    controller.onConfigItemChecked(configType, configId, configVersion)
  }


  /**
   * Writes only on a change. With 0 stored, a call with 2 calls updateDimen(2); a repeat call with
   * 2 writes nothing.
   */
  internal fun changeConditions(dimen: Int) {
    this.dimen = dirConfig.dimen()
    if (this.dimen != dimen) {
      this.dimen = dimen
      dirConfig.updateDimen(dimen)
    }
  }

  fun checkUpdate(context: Context, keyList: List<String>): Boolean {
    // Duplicates are kept: keyList ["a"] with checking ["a","b"] sends ["a","a","b"]. Returns
    // false when both lists are empty or when configsLogic is null.
    val checks = keyList + stateListener.checkingList()
    return if (checks.isEmpty()) false
    else {
      configsLogic?.requestUpdateConfigs(context, productId, checks.toList()) ?: false
    }
  }

  internal fun destroy() {
    configsLogic?.clear()
  }

  internal fun matchConditionsMap(): Map<String, String> {
    return matchConditions.toMap()
  }

  override fun newStat(configItem: UpdateConfigItem): TaskStat {
    // The !! operators require config_code, type and version to be set; a null in any of them
    // throws here.
    return TaskStat.newStat(sampleRatio, productId, configItem.config_code!!,
        configItem.type!!, configItem.version!!,
        matchConditions.getPackage_name(), matchConditions.toMap(), controller, stateListener,
        { print(it, "TASK") })
  }

  internal fun onConfigBuild(configList: List<String>) {
    stateListener.onConfigBuild(configList)
  }

  override fun onFailure(t: Throwable) {
    print("on config Data loaded failure: $t")
  }

  override fun onUnexpectedException(msg: String, throwable: Throwable) {
    controller.onUnexpectedException(msg, throwable)
  }

  /**
   * Acts only when there is no local version (0 or less) and no running logic for this id.
   */
  internal fun preloadIfConfigUnExists(context: Context, configId: String,
                                      forceUpdate: Boolean = true) {
    if (dirConfig.configVersion(configId) <= 0 && !LogicDispatcher.getInstance().existRunningLogic(
            configId)) {
      // With forceUpdate false, the id is reported as failed with code -4 right away and no
      // request is made.
      if (!forceUpdate) {
        stateListener.onConfigLoadFailed(0, configId, -4,
            IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
        return
      }
      // No request is made when gateway updates are on and a product version is already stored;
      // otherwise a single-id update is forced.
      if (controller.isGatewayUpdate && dirConfig.productVersion() != 0) {
        LogUtils.d("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
      } else {
        controller.innerForceUpdate(false, listOf(configId))
      }
    }
  }

  override fun recordCustomEvent(context: Context, categoryId: String, eventId: String,
                                 map: Map<String, String>) {
    controller.recordCustomEvent(context, categoryId, eventId, map)
  }

  internal fun validateLocalConfigs(context: Context, localConfigs: List<IHardcodeSources>,
                                    defaultConfigs: List<String>,
                                    callback: (List<ConfigData>, () -> Unit) -> Unit) {
    // The order matters: defaults are registered first, then the hardcoded sources are copied. The
    // disk scan runs after the copy, so files it wrote are present when DirConfig validates.
    stateListener.onConfigBuild(defaultConfigs)
    copyAssetsConfigs(context, localConfigs).also { stateListener.onHardCodeLoaded(it) }
    val newLocalConfig = validateLocalConfigs()

    // The callback gets the list and a function. The cache-loaded event fires only when the caller
    // invokes that function.
    callback.invoke(newLocalConfig) {
      stateListener.onCacheConfigLoaded(newLocalConfig)
    }
  }

  override fun onResult(result: ConfigData) {
    // Forwards the loaded item to the update logic; it is ignored when no AreaHost made
    // configsLogic null.
    configsLogic?.callConfigItemLoaded(result.configId, result.configType,
        result.configVersion)
  }

}
