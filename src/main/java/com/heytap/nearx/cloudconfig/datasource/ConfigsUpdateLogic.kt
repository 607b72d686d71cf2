/*
 * Checks a product's configuration items against a server and, for each item the server returns,
 * deletes it, rejects it, or downloads and stores it, reporting every outcome to the state
 * listener. requestUpdateConfigs queues work on the IO scheduler and builds requests tagged with
 * local versions. doCheckUpdate marks those codes as in flight, calls the server, releases them,
 * validates the response and passes its items to loadAllUpdateSource. That method compares server
 * and local versions per item and calls downloadConfig, which fetches, verifies and stores one
 * item by type while recording network codes. After the round, those codes set the stored
 * network-change state and decide whether the retry policy is told of a failure.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import android.util.Log
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.IConfigStateListener
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.NetSourceDownCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.heytap.nearx.cloudconfig.util.AppInfoUtil
import com.heytap.nearx.cloudconfig.util.EnUtils
import com.heytap.nearx.net.ICloudHttpClient
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor arguments are kept for the object's lifetime. checkUpdateRequest performs the
 * server call, and signatureKey is passed unchanged to every download task.
 */
internal class ConfigsUpdateLogic(
    private val dirConfig: DirConfig,
    private val controller: CloudConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val httpClient: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val iRetryPolicy: IRetryPolicy,
    private val checkUpdateRequest: CheckUpdateRequest,
    private val signatureKey: String,
    private val iLogic: ILogic
) {

    /**
     * Holds config codes whose download has begun. They are added in loadAllUpdateSource and
     * removed in callConfigItemLoaded, both under lock.
     */
    private val loadingList: CopyOnWriteArrayList<String>
    /**
     * A zero-length array used only as the monitor that guards changes to loadingList.
     */
    private val lock = ByteArray(0)
    private val logger = controller.logger
    /**
     * Holds codes whose check request is in flight. doCheckUpdate skips a code found here, so
     * overlapping calls do not both request it.
     */
    private val isCheckingModuleList = CopyOnWriteArraySet<String?>()
    /**
     * Holds codes recorded by downloadConfig during one round: 1 when a Wifi-only item met a
     * non-Wifi network or failed while on Wifi, and 0 when a failure happened with network type
     * UNKNOWN.
     */
    private val networkChangeCodes = CopyOnWriteArrayList<Int>()

    init {
        loadingList = CopyOnWriteArrayList()

    }

    /**
     * Only configId is used; version and taskStep are ignored. The check and removal sit under the
     * same lock as the add in loadAllUpdateSource.
     */
    fun callConfigItemLoaded(configId: String, version: Int, taskStep: Int) {
        synchronized(lock) {
            if (loadingList.contains(configId)) {
                loadingList.remove(configId)
            }
        }
    }

    /**
     * Empties both tracking collections without taking lock.
     */
    fun clear() {
        loadingList.clear()
        isCheckingModuleList.clear()
    }

    /**
     * Returns true at once, because the work runs asynchronously on Scheduler.executeIO. The
     * result therefore says nothing about whether the check succeeded.
     */
    fun requestUpdateConfigs(
        context: Context,
        productId: String,
        keyList: List<String>
    ): Boolean {
        Scheduler.executeIO {

            // Empty keys are dropped. For example, ["a", "", "b"] yields requests for a and b,
            // each tagged with its local version from dirConfig.
            val checkModuleList = ArrayList<String>()
            for (key in keyList) {
                if (key.isNotEmpty()) {
                    checkModuleList.add(key)
                }
            }
            val requestList = ArrayList<CheckUpdateConfigItem>()
            for (key in checkModuleList) {
                val item = CheckUpdateConfigItem(key, configVersion(key))
                requestList.add(item)
            }
            val updateConfigUrl = areaHost.getConfigUpdateUrl()
            // With no update URL, nothing is sent. The listener gets the current network type, and
            // every item fails with step -101, which also notifies the retry policy.
            if (!updateConfigUrl.isNullOrEmpty()) {
                doCheckUpdate(context, requestList, productId)
            } else {
                stateListener.onNetStateChanged(DeviceInfo.getNetworkType(context))
                callOnItemLoadingFailed(requestList)
            }
            // Runs after both branches and replaces the controller's flag with a new false value.
            controller.isTaskRunning = AtomicBoolean(false)
        }

        return true
    }

    private fun doCheckUpdate(
        context: Context,
        requestList: List<CheckUpdateConfigItem>,
        productId: String
    ) {
        try {
            val list = ArrayList<CheckUpdateConfigItem>()
            // Filtering and marking happen under one lock, so two threads cannot both pick the
            // same code. If every code is already being checked, the call returns with nothing
            // sent.
            synchronized(isCheckingModuleList) {
                for (item in requestList) {
                    if (!isCheckingModuleList.contains(item.config_code)) {
                        list.add(item)
                    }
                }
                if (list.isEmpty()) {
                    return
                }
                val configCodeList = ArrayList<String?>()
                for (item in list) {
                    // Each code that survives filtering is announced as checking before the
                    // request goes out.
                    stateListener.onConfigVersionChecking(item.config_code.toString())
                    configCodeList.add(item.config_code)
                }
                isCheckingModuleList.addAll(configCodeList)
            }


            print("will checking $list", "Request")
            var configUpdateUrl = areaHost.getConfigUpdateUrl()
            // A URL lacking /v2/checkUpdate gets the product path appended; for example, base B
            // with product p1 becomes B/v2/p1/checkUpdate.
            if (!configUpdateUrl.contains("/v2/checkUpdate")) {
                configUpdateUrl = "$configUpdateUrl/v2/$productId/checkUpdate"
            }

            // The line is written only when AppInfoUtil.logEnable is set, and it passes through
            // EnUtils.toEncrypted first.
            if (AppInfoUtil.logEnable) {
                Log.d(
                    "CloudConfig",
                    EnUtils.toEncrypted("checkupdate:$productId ver:${dirConfig.productVersion()}")
                )
            }

            val response = try {
                checkUpdateRequest.requestUpdateConfig(configUpdateUrl, list, dirConfig.dimen())
            } catch (e: Exception) {
                synchronized(isCheckingModuleList) {
                    isCheckingModuleList.removeAll(list.map { it.config_code })
                }
                // The rethrown exception reaches the outer catch, which logs it and hands it to
                // iLogic.
                throw e
            }


            // Keys are released right after the network call returns, before the response is
            // validated, so later requests for them are not blocked by a bad response. An
            // exception thrown by requestUpdateConfig releases the keys before it is rethrown.
            synchronized(isCheckingModuleList) {
                val cleanList = ArrayList<String?>()
                for (item in list) {
                    cleanList.add(item.config_code)
                }
                isCheckingModuleList.removeAll(cleanList)
            }

            // A mismatch has already been reported to the listener with step -11, so nothing more
            // is done for this response.
            if (!checkResponseConfigCode(list, response)) {
                return
            }
            // Any error code other than 200, including a missing one, fails every requested item.
            if (response.error_code == null || response.error_code != 200) {
                print(
                    "request failed, errorCode is " + response.error_code
                            + ". please check network , request params or server response",
                    "Request"
                )
                callOnItemLoadingFailed(list)
                return
            }
            val serverConfigs = response.item_list

            if (null == serverConfigs || serverConfigs.isEmpty()) {
                print("config update list is empty, need not to pull new configs", "Request")
                callOnItemLoadingFailed(list)
                // An empty item list still advances the stored product version when the server
                // sends a positive maximum.
                if (null != response.product_max_version && response.product_max_version > 0) {
                    dirConfig.updateProductVersion(response.product_max_version)
                }
                return
            }

            // With a non-positive maximum version, only items whose version is 0 or below are
            // reported unavailable (-2). The other items get no callback, and nothing is
            // downloaded.
            if (null == response.product_max_version || response.product_max_version!! <= 0) {
                print("unavailable checkUpdate Request, maxVersion is 0", "Request")
                val unavailableList = ArrayList<UpdateConfigItem>()
                for (configItem in serverConfigs) {
                    if (configItem.version!! <= 0) {
                        unavailableList.add(configItem)
                    }
                }
                for (i in unavailableList) {
                    callOnItemUnavailable(i.config_code!!, i.type)
                }
                return
            }


            // The product version is advanced, and the network state reset to -1, only when every
            // download in the round succeeded.
            if (loadAllUpdateSource(context, serverConfigs, productId)) {

                // 下载成功
                dirConfig.updateProductVersion(response.product_max_version!!)
                dirConfig.setNetWorkChangeState(-1)
                iRetryPolicy.onRetrySuccess()

            } else {
                // networkChangeCodes holds the codes recorded during this round and is cleared
                // once they have been read.
                if (networkChangeCodes.contains(1)) {
                    // 网络变化，恢复
                    dirConfig.setNetWorkChangeState(1)
                } else {
                    // Without a recorded 1, the state is set to 0. This includes rounds where only
                    // 0 was recorded, or nothing was recorded because a failure came from the item
                    // checks.
                    dirConfig.setNetWorkChangeState(0)
                }
                networkChangeCodes.clear()

                //不是网络开关，直接调用失败
                if (!(dirConfig.getNetWorkChangeState() == 1 && dirConfig.getNetWorkChangeSettingState())) {
                    // Failure is withheld only when the state is 1 and the network-change setting
                    // is on. For example, a Wifi-only item skipped on mobile data records 1, so
                    // with the setting enabled the retry policy is not told.
                    iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
                }

            }
            // Reached after both the success and the failure branch, but not after the earlier
            // returns.
            dirConfig.clearOtherConditionsConfig()

        } catch (e: Exception) {
            // Every exception from the steps above ends here, including the rethrown request
            // error, so none propagates out of the IO task.
            print("checkUpdateRequest failed, reason is $e", "Request")
            iLogic.onUnexpectedException(e.message ?: "", e)
        }

    }


    /**
     * 条目存在问题
     */
    private fun callOnItemUnavailable(configId: String, type: Int?) {
        // Logs an error and reports step -2 with an IllegalArgumentException. A null type is sent
        // as 0.
        val message = "非法的产品id 或 配置项code [$configId]，请检查配置后台对应配置项是否正确！！"
        logger.error("DataSource", message, null)
        stateListener.onConfigLoadFailed(
            type ?: 0,
            configId,
            -2,
            IllegalArgumentException(message)
        )
    }

    /**
     * 条目加载失败
     */
    private fun callOnItemLoadingFailed(serverConfigs: List<CheckUpdateConfigItem>) {
        // The retry policy is told of the failure once per call. Each item is then reported with
        // type 0 and step -101.
        iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())

        for (i in serverConfigs) {
            stateListener.onConfigLoadFailed(
                0,
                i.config_code!!,
                -101,
                IllegalStateException(
                    "配置项 ：" + i.config_code
                            + " 请求检查更新出错....."
                )
            )
        }
    }

    /**
     * 条目存在
     */
    private fun callOnItemExists(configItem: UpdateConfigItem) {
        // Reports step -5 for an item whose version is not newer than the local one.
        val message = "配置项已存在。"
        stateListener.onConfigLoadFailed(
            configItem.type!!,
            configItem.config_code!!,
            -5,
            IllegalArgumentException(message)
        )
    }

    /**
     * 条目紧急删除
     */
    private fun callOnItemDeleteAndEmergence(configItem: UpdateConfigItem, version: Int) {
        // The version shown in the message is whatever the caller passes: the local version for
        // plugin items, or the server's -1 for a missing local file.
        val message = "后台已删除停用配置或者下发条件发生变更，配置项code [${configItem.config_code!!}]，配置项Version [$version]，请检查对应配置项是否正确！！"
        stateListener.onConfigLoadFailed(
            configItem.type!!,
            configItem.config_code!!,
            -8,
            IllegalArgumentException(message)
        )
    }

    private fun configVersion(configId: String): Int {
        return dirConfig.configVersion(configId)
    }

    private fun checkResponseConfigCode(
        requestItem: List<CheckUpdateConfigItem>,
        response: CheckUpdateConfigResponse
    ): Boolean {
        // Codes are compared only when the server returned items; an empty or missing list passes.
        // For request [a, b] with response [a], b is reported with -11, and the method returns
        // false before checking anything else.
        val respCodeList = CopyOnWriteArrayList<String>()
        if (null != response.item_list && response.item_list.isNotEmpty()) {
            for (item in response.item_list) {
                respCodeList.add(item.config_code!!)
            }
            for (chkConfig in requestItem) {
                if (!respCodeList.contains(chkConfig.config_code)) {
                    stateListener.onConfigLoadFailed(
                      0,
                        chkConfig.config_code!!,
                        -11,
                        IllegalStateException(
                            "response config_code:" + respCodeList + " no match "
                                    + "request config_code:" + chkConfig.config_code +
                                    ", response data:" + response.item_list
                        )
                    )
                    return false
                }
            }
        }
        return true
    }

    private fun loadAllUpdateSource(
        context: Context,
        configs: List<UpdateConfigItem>,
        productId: String
    ): Boolean {
        // Only download results are ANDed into loadAll. Items that are rejected, deleted or
        // already present never make it false.
        var loadAll = true


        for (item in configs) {
            // A null server version is treated as 0.
            val version = item.version ?: 0
            val configId = item.config_code!!

            val configVersion = configVersion(configId)

            when {
                // Branches are tried in order. For example, local 3 with server 5 downloads, while
                // local 5 with server 3 is reported as existing, or with -8 for type 3. Negative
                // values other than -1 and -2 match no inner branch, and those items get no
                // callback.
                version <= 0 -> when {
                    version == -1 -> {
                        // A type 3 item with version -1 is never deleted. It is reported with -8
                        // and its local version.
                        if (item.type == 3) {
                            //插件包配置项不允许删除
                            callOnItemDeleteAndEmergence(item, configVersion)
                            continue
                        }

                        // The path is built from the local version, so the deletion targets the
                        // copy currently stored.
                        val filePath =
                            dirConfig.filePath(configId, configVersion, item.type!!)

                        val fd = File(filePath)
                        // When the file exists, it is cleared and the listener gets
                        // onConfigUpdated with version -1 and the file's path.
                        if (fd.exists()) {
                            dirConfig.clearConfig(configId, item.type!!, fd)
                            print("start delete local ConfigItem: $fd", "Clean")
                            stateListener.onConfigUpdated(
                                item.type!!,
                                item.config_code!!,
                                version,
                                fd.path
                            )
                        } else {
                            //服务端下发要删除的配置项本地却不存在
                            print("unavailable module was found $configId", "Clean")
                            callOnItemDeleteAndEmergence(item, version)
                        }
                        continue
                    }
                    version == -2 -> {
                        callOnItemUnavailable(configId, item.type)
                        continue
                    }
                    // A server version of 0 is logged and reported with step -3.
                    version == 0 -> {
                        val message =
                            "后台已停用配置，配置项code [${item.config_code!!}]，请检查对应配置项是否正确！！"
                        logger.error("DataSource", message, null)
                        stateListener.onConfigLoadFailed(
                            item.type ?: 0, item.config_code!!,
                            -3,
                            IllegalArgumentException(message)
                        )
                        continue
                    }
                }
                configVersion == version -> {
                    callOnItemExists(item)
                    continue
                }
                // A local copy newer than the server's counts as existing, except for type 3,
                // which is reported with -8.
                configVersion > version -> {
                    if (item.type != 3) {
                        callOnItemExists(item)
                    } else {
                        callOnItemDeleteAndEmergence(item, configVersion)
                    }
                    continue
                }
                version > 0 -> {
                    print("start download ConfigItem: $item", "Down[${item.config_code}]")
                    stateListener.onConfigNewVersion(item.type!!, item.config_code!!, version)
                    // The code is marked as loading before the download starts.
                    synchronized(lock) { loadingList.add(item.config_code!!) }

                    // The non-short-circuit and makes every later download still run after a
                    // failure. loadAll only records whether all of them succeeded.
                    loadAll = loadAll and downloadConfig(context, item)

                    continue
                }
            }
        }

        // The last-check time is saved under "<productId>-lastCheckUpdateTime" only when every
        // download succeeded.
        if (loadAll) {
            val currentTimeMillis = System.currentTimeMillis()
            controller.discreteTimeManager.updateLastCheckUpdateTimeWithSP(
                "$productId-lastCheckUpdateTime",
                currentTimeMillis
            )
        }
        return loadAll
    }


    private fun downloadConfig(context: Context, item: UpdateConfigItem): Boolean {
        var isSuccess = false
        // The network type is read once here for the Wifi check; after a failure it is read again.
        val networkType = DeviceInfo.getNetworkType(context)
        val stat = iLogic.newStat(item)
        val prefix =
            "Down[${item.config_code}]"
        print(
            "检查网络状态: 当前为「" + (if (item.download_under_wifi == 1) "仅Wifi下载" else "有网络均可下载") + "」",
            prefix
        )
        //配置项仅wifi下
        if (item.download_under_wifi == 1) {
            //当前网络不为wifi
            if (item.download_under_wifi != 1 || networkType != "WIFI") {
                // A Wifi-only item on a non-Wifi network records 1, reports step -12 and returns
                // false without downloading. In that case no stat event is recorded.
                networkChangeCodes.add(1)
                stat.taskStep = -12
                stateListener.onConfigLoadFailed(
                    item.type!!,
                    item.config_code!!,
                    stat.taskStep,
                    IllegalStateException(
                        "当前设备网络类型 [$networkType] 与下载配置项：${item.config_code}" +
                                " 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."
                    )
                )
                return isSuccess
            }
        }

        try {
            // The retry policy's retry time is converted to Int and handed to the download task.
            val downloadRet = NetSourceDownCloudTask(
                dirConfig,
                httpClient,
                stat,
                item,
                signatureKey,
                iRetryPolicy.getRetryTime().toInt()
            ).execute()

            // Valid data is routed by type: 2 to the file task, 1 to the database task and 3 to
            // the plugin directory task. Any other type is only logged, and success is left to
            // stat.
            if (downloadRet.isDataValid) {
                print("配置项 [" + downloadRet.updateConfig?.configId + "]下载校验成功，文件目录为: " + downloadRet.tempConfigFile, prefix)
                when (item.type) {
                    2 -> {
                        print(
                            "解压配置项[" + downloadRet.updateConfig?.configId + "] 并存放至文件目录",
                            prefix
                        )
                        FileHandleCloudTask(dirConfig, downloadRet, stat).execute()
                    }
                    1 -> {
                        print(
                            "解压配置项[" + downloadRet.updateConfig?.configId + "] 并存放至 数据库",
                            prefix
                        )
                        DatabaseHandleCloudTask(dirConfig, downloadRet, stat).execute()
                    }
                    3 -> {
                        print(
                            "解压配置项[" + downloadRet.updateConfig?.configId + "] 存放至插件包目录",
                            prefix
                        )
                        PluginFileHandlerCloudTask(dirConfig, downloadRet, stat).execute()
                    }
                    else -> {
                        print(
                            "未知的配置项" + downloadRet.updateConfig?.configId + "]，解压失败",
                            prefix
                        )
                    }
                }
            } else {
                print("配置项 [" + downloadRet.updateConfig?.configId + "] 下载失败...", prefix)
            }
        } catch (e: Throwable) {
            // Any Throwable, errors included, is handed to stat, and the finally block then
            // decides the outcome.
            stat.onException(e)
        } finally {
            // The result comes only from stat.isSuccess. An invalid download or an unknown type
            // counts as success only if stat says so.
            if (stat.isSuccess) {
                isSuccess = true
            } else {
                stateListener.onConfigLoadFailed(
                    item.type!!,
                    item.config_code!!,
                    stat.taskStep,
                    java.lang.IllegalStateException(
                        "下载失败异常配置项：" + item.config_code + ", 错误信息 ：message-> " + stat.errorMessage
                    )
                )
                val netType = DeviceInfo.getNetworkType(context)
                print("cloudConfig:[" + item.config_code!! + "].... 下载失败了,当前网络状态：" + netType, prefix)
                // After a failure, network type UNKNOWN records 0. Wifi with a Wifi-only item
                // records 1, and that 1 later decides whether the retry policy is notified.
                if (netType == "UNKNOWN") {
                    // 网络断开
                    networkChangeCodes.add(0)
                }
                if (netType == "WIFI") {
                    if (item.download_under_wifi == 1) {
                        // 其他无网络转了wifi
                        networkChangeCodes.add(1)
                    }

                }
            }
            // The stat event is recorded on both success and failure, whenever toMap returns a
            // map.
            stat.toMap(context)?.let {
                iLogic.recordCustomEvent(
                    context,
                    "10010",
                    "10011",
                    it
                )
            }
        }

        return isSuccess
    }

    /**
     * Writes through the controller's logger, with prefix as the tag and "DataSource" as the
     * default.
     */
    private fun print(msg: Any?, prefix: String = "DataSource") {
        logger.log(prefix, msg.toString())
    }
}
