package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.ContentHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.NetSourceDownCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Checks the configs of one product with the config server (one batch check-update request) and
 * brings every config the server has a newer version of onto the device: inline content is
 * written directly, other items are downloaded from their url; then each is unpacked by its type
 * (1 database, 2 file, 3 plugin). Works like the cloudconfig update logic.
 */
internal class ConfigsUpdateLogic(
    private val checkUpdateRequest: CheckUpdateRequestV5,
    private val dirConfig: DirConfig,
    private val controller: TangramConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val httpClient: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val iRetryPolicy: IRetryPolicy,
    private val signatureKey: String,
    private val iLogic: ILogic
) {

    /** Ids whose new version is being brought in; removed by [callConfigItemLoaded]. */
    private val loadingList = CopyOnWriteArrayList<String>()
    private val lock = ByteArray(0)
    private val logger = controller.logger
    private val isCheckingModuleList = CopyOnWriteArraySet<String?>()
    private val networkChangeCodes = CopyOnWriteArrayList<Int>()

    /** A config was loaded (from cache, assets or the server): it is no longer loading. */
    fun callConfigItemLoaded(configId: String, configType: Int, version: Int) {
        synchronized(lock) {
            loadingList.remove(configId)
        }
        print("config loaded: [$configId] type=$configType version=$version")
    }

    /** Forgets the loading and checking ids, so they may be requested again. */
    fun clear() {
        loadingList.clear()
        isCheckingModuleList.clear()
    }

    /**
     * Starts, on the IO scheduler, the check of [keyList] for [productId]. Without [force], ids
     * whose new version is still loading are left out. With [retryOnFailure] false (kit syncs), a
     * failed check is not handed to the retry policy. Always true: the outcome arrives through the
     * state listener.
     */
    fun requestUpdateConfigs(
        context: Context,
        productId: String,
        keyList: List<String>,
        force: Boolean = true,
        retryOnFailure: Boolean = true
    ): Boolean {
        Scheduler.executeIO {
            try {
                val requestList = ArrayList<CheckUpdateConfigItem>()
                for (key in keyList) {
                    if (key.isEmpty() || (!force && loadingList.contains(key))) continue
                    requestList.add(CheckUpdateConfigItem(key, dirConfig.configVersion(key), null))
                }
                if (requestList.isEmpty()) {
                    print("nothing to check for $productId", "Request")
                } else if (!areaHost.getConfigUpdateUrl().isNullOrEmpty()) {
                    doCheckUpdate(context, requestList, productId, retryOnFailure)
                } else {
                    // With no update URL every requested key fails with -101.
                    stateListener.onNetStateChanged(DeviceInfo.getNetworkType(context))
                    callOnItemLoadingFailed(requestList, retryOnFailure)
                }
            } finally {
                controller.isTaskRunning.set(false)
            }
        }
        return true
    }

    private fun doCheckUpdate(
        context: Context,
        requestList: List<CheckUpdateConfigItem>,
        productId: String,
        retryOnFailure: Boolean
    ) {
        val list = ArrayList<CheckUpdateConfigItem>()
        try {
            // Keys already being checked by another request are left out of this one.
            synchronized(isCheckingModuleList) {
                for (item in requestList) {
                    if (!isCheckingModuleList.contains(item.config_code)) list.add(item)
                }
                if (list.isEmpty()) return
                for (item in list) {
                    stateListener.onConfigVersionChecking(item.config_code.toString())
                    isCheckingModuleList.add(item.config_code)
                }
            }

            print("will checking $list", "Request")
            val response: BatchCheckUpdateConfigResponse? = try {
                checkUpdateRequest.requestUpdateConfig(areaHost.getConfigUpdateUrl(), list, dirConfig.dimen())
            } finally {
                synchronized(isCheckingModuleList) {
                    isCheckingModuleList.removeAll(list.map { it.config_code }.toSet())
                }
            }

            if (response == null || response.error_code == null || response.error_code != 200) {
                print(
                    "request failed, errorCode is ${response?.error_code}, msg ${response?.msg}. " +
                        "please check network , request params or server response", "Request"
                )
                callOnItemLoadingFailed(list, retryOnFailure)
                return
            }
            val product: CheckUpdateConfigResponse? =
                response.product?.firstOrNull { it.product_id == productId } ?: response.product?.firstOrNull()
            val serverConfigs = product?.item
            val maxVersion = product?.product_version ?: 0

            if (serverConfigs.isNullOrEmpty()) {
                print("config update list is empty, need not to pull new configs", "Request")
                callOnItemLoadingFailed(list, retryOnFailure)
                if (maxVersion > 0) dirConfig.updateProductVersion(maxVersion)
                return
            }
            if (!checkResponseConfigCode(list, serverConfigs)) return

            if (loadAllUpdateSource(context, serverConfigs, productId)) {
                if (maxVersion > 0) dirConfig.updateProductVersion(maxVersion)
                iRetryPolicy.onRetrySuccess()
            } else if (retryOnFailure &&
                !(networkChangeCodes.contains(1) && dirConfig.getNetWorkChangeSettingState())) {
                // A wifi-only miss waits for the network change when that switch is on.
                iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
            }
            dirConfig.clearOtherConditionsConfig()
        } catch (e: Exception) {
            print("checkUpdateRequest failed, reason is $e", "Request")
            iLogic.onUnexpectedException(e.message ?: "", e)
        }
    }

    private fun callOnItemUnavailable(configId: String, type: Int?) {
        val message = "非法的产品id 或 配置项code [$configId]，请检查配置后台对应配置项是否正确！！"
        logger.error("DataSource", message, null)
        stateListener.onConfigLoadFailed(type ?: 0, configId, -2, IllegalArgumentException(message))
    }

    private fun callOnItemLoadingFailed(serverConfigs: List<CheckUpdateConfigItem>, retryOnFailure: Boolean) {
        if (retryOnFailure) iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        for (i in serverConfigs) {
            stateListener.onConfigLoadFailed(
                0, i.config_code!!, -101,
                IllegalStateException("配置项 ：" + i.config_code + " 请求检查更新出错.....")
            )
        }
    }

    private fun callOnItemExists(configItem: UpdateConfigItem) {
        stateListener.onConfigLoadFailed(
            configItem.type ?: 0, configItem.config_code!!, -5, IllegalArgumentException("配置项已存在。")
        )
    }

    private fun callOnItemDeleteAndEmergence(configItem: UpdateConfigItem, version: Int) {
        val message = "后台已删除停用配置或者下发条件发生变更，配置项code [${configItem.config_code!!}]，配置项Version [$version]，请检查对应配置项是否正确！！"
        stateListener.onConfigLoadFailed(configItem.type ?: 0, configItem.config_code!!, -8, IllegalArgumentException(message))
    }

    /** False (after a -11 failure of the first missing code) when a requested code is not answered. */
    private fun checkResponseConfigCode(
        requestItem: List<CheckUpdateConfigItem>,
        items: List<UpdateConfigItem>
    ): Boolean {
        val respCodeList = items.mapNotNull { it.config_code }
        for (chkConfig in requestItem) {
            if (!respCodeList.contains(chkConfig.config_code)) {
                stateListener.onConfigLoadFailed(
                    0, chkConfig.config_code!!, -11,
                    IllegalStateException(
                        "response config_code:$respCodeList no match request config_code:${chkConfig.config_code}, response data:$items"
                    )
                )
                return false
            }
        }
        return true
    }

    /** True when every new version came in; then the last-check time of the product is stored. */
    private fun loadAllUpdateSource(context: Context, configs: List<UpdateConfigItem>, productId: String): Boolean {
        var loadAll = true
        for (item in configs) {
            val version = item.version ?: 0
            val configId = item.config_code ?: continue
            val configVersion = dirConfig.configVersion(configId)
            when {
                version == -1 -> {
                    // Plugin configs are never deleted locally.
                    if (item.type == 3) {
                        callOnItemDeleteAndEmergence(item, configVersion)
                        continue
                    }
                    val fd = File(dirConfig.filePath(configId, configVersion, item.type ?: 0))
                    if (fd.exists()) {
                        dirConfig.clearConfig(configId, item.type ?: 0, fd)
                        print("start delete local ConfigItem: $fd", "Clean")
                        stateListener.onConfigUpdated(item.type ?: 0, configId, version, fd.path)
                    } else {
                        print("unavailable module was found $configId", "Clean")
                        callOnItemDeleteAndEmergence(item, version)
                    }
                }
                version == -2 -> callOnItemUnavailable(configId, item.type)
                version == 0 -> {
                    val message = "后台已停用配置，配置项code [$configId]，请检查对应配置项是否正确！！"
                    logger.error("DataSource", message, null)
                    stateListener.onConfigLoadFailed(item.type ?: 0, configId, -3, IllegalArgumentException(message))
                }
                version < 0 -> print("unknown version $version of $configId skipped", "Request")
                configVersion == version -> callOnItemExists(item)
                configVersion > version -> {
                    if (item.type != 3) callOnItemExists(item) else callOnItemDeleteAndEmergence(item, configVersion)
                }
                else -> {
                    print("start download ConfigItem: $item", "Down[$configId]")
                    stateListener.onConfigNewVersion(item.type ?: 0, configId, version)
                    synchronized(lock) { loadingList.add(configId) }
                    // Not short-circuiting: every item is tried even after a failure.
                    loadAll = loadAll and downloadConfig(context, item)
                }
            }
        }
        if (loadAll) {
            controller.getDiscreteTimeManager().updateLastCheckUpdateTimeWithSP(
                "$productId-lastCheckUpdateTime", System.currentTimeMillis()
            )
        }
        return loadAll
    }

    private fun downloadConfig(context: Context, item: UpdateConfigItem): Boolean {
        val stat = iLogic.newStat(item)
        val prefix = "Down[${item.config_code}]"
        try {
            val ret: SourceDownRet = if (item.content != null && item.content.size > 0) {
                ContentHandleCloudTask(dirConfig, stat, item, signatureKey).execute()
            } else {
                NetSourceDownCloudTask(
                    dirConfig, httpClient, stat, item, signatureKey, iRetryPolicy.getRetryTime().toInt()
                ).execute()
            }
            if (ret.isDataValid) {
                print("配置项 [${ret.updateConfig?.configId}]下载校验成功，文件目录为: ${ret.tempConfigFile}", prefix)
                when (item.type) {
                    1 -> DatabaseHandleCloudTask(dirConfig, ret, stat).execute()
                    2 -> FileHandleCloudTask(dirConfig, ret, stat).execute()
                    3 -> PluginFileHandlerCloudTask(dirConfig, ret, stat).execute()
                    else -> print("未知的配置项" + ret.updateConfig?.configId + "]，解压失败", prefix)
                }
            } else {
                print("配置项 [${item.config_code}] 下载失败...", prefix)
            }
        } catch (e: Throwable) {
            stat.onException(e)
        }
        if (!stat.isSuccess) {
            stateListener.onConfigLoadFailed(
                item.type ?: 0, item.config_code!!, stat.taskStep,
                IllegalStateException("下载失败异常配置项：" + item.config_code + ", 错误信息 ：message-> " + stat.errorMessage)
            )
            val netType = DeviceInfo.getNetworkType(context)
            print("cloudConfig:[${item.config_code}].... 下载失败了,当前网络状态：$netType", prefix)
            if (netType == "UNKNOWN") networkChangeCodes.add(0)
        }
        stat.toMap(context)?.let {
            iLogic.recordCustomEvent(context, "10010", "10011", it)
        }
        return stat.isSuccess
    }

    private fun print(msg: Any?, prefix: String = "DataSource") {
        logger.log(prefix, msg.toString())
    }
}
