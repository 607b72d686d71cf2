/*
 * Runs the cloud-config check-update and download cycle. requestUpdateConfigs schedules background
 * work that pairs each key with its local version and hands the list to doCheckUpdate.
 * doCheckUpdate claims codes in checkingConfigCodes so that overlapping calls skip them, sends the
 * request, checks the response, then splits the returned items into ones to download and disabled
 * or unpublished ones to delete and report. Download results are counted down so that the global
 * checking flag, the saved product version and the dataVersion are set once per batch. Failures go
 * to stateListener with negative codes, and errorCodes gathers network reasons that later choose
 * dataVersion 1 or 0.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.jalrovik.checkupdate.CheckUpdateRequest
import com.jalrovik.checkupdate.ConfigLogic
import com.jalrovik.core.AreaHost
import com.jalrovik.core.StateListener
import com.jalrovik.download.ConfigDownloadTask
import com.jalrovik.http.HttpClient
import com.jalrovik.logger.Logger
import com.jalrovik.network.NetworkUtils
import com.jalrovik.retry.RetryPolicy
import com.jalrovik.url.UrlRules
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.stat.TaskStat
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/*
 *业务配置变动逻辑处理
 */
class ConfigsUpdateLogic(
    internal val dirConfig: DirConfig,
    private val logger: Logger,
    private val stateListener: StateListener,
    private val httpClient: HttpClient, internal val areaHost: AreaHost,
    internal val retryPolicy: RetryPolicy, private val checkUpdateRequest: CheckUpdateRequest,
    private val signatureKey: String, private val taskReporter: ConfigLogic
) {
    /**
     * Simple class name, handed out by getTag and used as the log tag in requestUpdateConfigs.
     */
    private val logTag: String = javaClass.simpleName

    //在pending队列中的配置id
    private val pendingConfigIds = CopyOnWriteArrayList<String>()
    /**
     * Empty array used only as the monitor that guards changes to pendingConfigIds in
     * removePendingConfig.
     */
    private val pendingLock = ByteArray(0)

    //正在检查更新的配置
    private val checkingConfigCodes = CopyOnWriteArraySet<String?>()

    //更新过程中出现的错误，用于设置更新后的dataVersion
    internal val errorCodes = CopyOnWriteArrayList<Int>()

    /**
     * 配置被删除了
     */
    private fun notifyConfigDisabled(item: UpdateConfigItem, version: Int) {
        // Reported with code -8 and the server's version for this item.
        val hint =
            "后台已删除停用配置，配置项code [" + item.config_code + "]，配置项Version [" + version + "]，请检查对应配置项是否正确！！"
        stateListener.onConfigLoadFailed(
            item.type ?: 0,
            item.config_code ?: "",
            -8,
            IllegalArgumentException(hint)
        )
    }

    /**
     * 配置无更新
     */
    private fun notifyConfigNoUpdate(item: UpdateConfigItem) {
        stateListener.onConfigLoadFailed(
            item.type ?: 0,
            item.config_code ?: "",
            -5,
            IllegalArgumentException("此配置项无更新!!")
        )
    }

    /**
     * 检查更新过程中发生异常
     */
    private fun notifyCheckUpdateError(validConfigs: List<CheckUpdateConfigItem>) {
        // Records the failure time in the retry policy as a millisecond string, then reports -101
        // for every requested item; type is 0 because check items carry no type.
        retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        validConfigs.forEach { item ->
            stateListener.onConfigLoadFailed(
                0,
                item.config_code ?: "",
                -101,
                IllegalStateException("配置项 ：${item.config_code} 请求检查更新出错.....")
            )
        }
    }

    /**
     * 配置未发布
     */
    private fun notifyConfigNotPublished(config_code: String, type: Int?) {
        // Reported with code -2; unlike the disabled case, this is also logged as a warning.
        val hint =
            "此配置项 [$config_code]，未发布。请检查配置后台对应配置项是否正确!!将使用业务自定义默认配置"
        logger.warn("DataSource", hint)
        stateListener.onConfigLoadFailed(
            type ?: 0, config_code,
            -2,
            IllegalArgumentException(hint)
        )
    }

    /**
     * 网络异常错误
     */
    private fun notifyNetworkError(validConfigs: List<CheckUpdateConfigItem>) {
        // Same shape as notifyCheckUpdateError but with code -4, chosen by doCheckUpdate when the
        // device has no usable network.
        retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        validConfigs.forEach { item ->
            stateListener.onConfigLoadFailed(
                0,
                item.config_code ?: "",
                -4,
                IllegalStateException("网络状态异常,请检查网络!!")
            )
        }
    }

    /**
     * 处理下载中的错误
     */
    internal fun handleDownloadFailure(
        stat: TaskStat,
        item: UpdateConfigItem,
        context: Context,
        tag: String
    ): Boolean {
        // Returns the task's success flag; on failure it reports the stat's own error code and
        // message for this item.
        val isSuccess = stat.isSuccess()
        if (!isSuccess) {
            stateListener.onConfigLoadFailed(
                item.type ?: 0, item.config_code ?: "",
                stat.errorCode(),
                IllegalStateException("下载失败异常配置项：" + item.config_code + ", 错误信息 ：message-> " + stat.errorMessage())
            )

            // The network type at failure time decides which reason code, if any, is added to the
            // shared errorCodes list.
            val netState = DeviceInfo.getNetworkType(context)
            logMessage("cloudConfig:[" + item.config_code + "].... 下载失败了,当前网络状态：" + netState, tag)

            // Unknown network adds 0, which leaves the batch's dataVersion at 0 unless a 1 is also
            // present.
            if (netState == "UNKNOWN") {
                errorCodes.add(0)
            }

            // A failure on Wi-Fi for a Wi-Fi-only item adds 1, which makes doCheckUpdate set
            // dataVersion to 1 for the failed batch.
            if (netState == "WIFI" && item.download_under_wifi == 1) {
                errorCodes.add(1)
            }
        }
        // The event map is reported for both success and failure, but only when the stat produces
        // one.
        val label = stat.toEventMap(context)
        if (label != null) {
            taskReporter.recordCustomEvent(
                context,
                "10010",
                "10011",
                label
            )
        }
        return isSuccess
    }

    private fun verifyResponseConfigs(
        items: List<CheckUpdateConfigItem>,
        responseBody: CheckUpdateConfigResponse
    ): Boolean {
        // Null response codes are stored as empty strings, so a request item with a null code can
        // never match.
        val responseConfigs = CopyOnWriteArrayList<String>()
        val responseItems = responseBody.item_list
        if (responseItems != null && responseItems.isNotEmpty()) {
            responseItems.forEach { responseConfigs.add(it.config_code ?: "") }
            for (item in items) {
                val configCode = item.config_code
                // Every requested code must appear in the response; for request [a, b] and
                // response [a], b is reported with -11 and the check stops with false.
                if (configCode == null || !responseConfigs.contains(configCode)) {
                    stateListener.onConfigLoadFailed(
                        0, item.config_code ?: "", -11,
                        IllegalStateException(
                            "response config_code:$responseConfigs" +
                                " no match request config_code:${item.config_code}" +
                                ", response data:" + responseBody.item_list
                        )
                    )
                    return false
                }
            }
            return true
        }
        // A null or empty response list passes, leaving doCheckUpdate's empty-list branch to
        // handle it.
        return true
    }

    private fun configDownloadAndDelete(
        context: Context,
        updateList: List<UpdateConfigItem>,
        callback: (Boolean) -> Unit
    ) {

        updateList.forEach { item ->
            val config_code = item.config_code
            // Items without a code get -1, so they always count as changed.
            val localVersion: Int = if (config_code != null) {
                getConfigVersion(config_code)
            } else {
                -1
            }

            // Downloads when the server version is missing or differs from local; local 3 and
            // server 4 downloads, while 4 and 4 reports no update.
            if (item.version == null || localVersion != item.version) {
                downloadConfig(context, item) { success ->
                    // download succeed, delete stale file....
                    if (success) {
                        // Stale data for this item is refreshed only after its download succeeds.
                        dirConfig.refreshStaleData(item)
                    }

                    callback(success)
                }
            } else {
                notifyConfigNoUpdate(item)
                // An unchanged item counts as a success so the caller's countdown still reaches
                // zero.
                callback(true)
            }
        }
    }

    /**
     * Local version as stored in dirConfig under the config code.
     */
    internal fun getConfigVersion(config_code: String): Int {
        return dirConfig.getConfigInt(config_code)
    }

    /**
     * 检查更新
     */
    internal fun doCheckUpdate(context: Context, items: List<CheckUpdateConfigItem>) {
        try {
            // Collects only codes not already claimed by another check in progress.
            val weakItems: MutableList<CheckUpdateConfigItem> = ArrayList()
            synchronized(checkingConfigCodes) {
                for (item in items) {
                    if (!checkingConfigCodes.contains(item.config_code)) {
                        weakItems.add(item)
                    }
                }
                if (weakItems.isEmpty()) {
                    // Every requested code is already being checked, so nothing is sent; the
                    // global checking flag is left untouched here.
                    return
                }
                val conpareSet: MutableSet<String?> = HashSet(weakItems.size)
                for (item in weakItems) {
                    val configCode = item.config_code
                    // toString turns a null code into "null" for the listener.
                    stateListener.onConfigVersionChecking(configCode.toString())
                    conpareSet.add(configCode)
                }
                // Claims the codes before the lock is released, so a concurrent call will filter
                // them out.
                checkingConfigCodes.addAll(conpareSet)
            }
            logMessage("will checking $weakItems", "Request")
            // The request runs outside the lock so other callers can claim different codes
            // meanwhile. If it throws, the claimed codes are released before it is rethrown.
            val body = try {
                // Sends the claimed items together with the condition dimensions from dirConfig.
                checkUpdateRequest.checkUpdate(
                    areaHost.configUpdateUrl,
                    weakItems, dirConfig.getConditionsDimen()
                )
            } catch (e: Exception) {
                synchronized(checkingConfigCodes) {
                    checkingConfigCodes.removeAll(weakItems.map { it.config_code })
                }
                throw e
            }
            // Claims are released once a response exists, before it is checked.
            synchronized(checkingConfigCodes) {
                val checkedSet: MutableSet<String?> = HashSet(weakItems.size)
                for (its in weakItems) {
                    checkedSet.add(its.config_code)
                }
                checkingConfigCodes.removeAll(checkedSet)
            }
            // When the codes do not match, only the -11 reports are made; the flag is not cleared
            // on this path.
            if (verifyResponseConfigs(weakItems, body)) {
                // Anything other than an error_code of 200 is treated as a failed check.
                if (body.error_code == null || body.error_code != 200) {
                    logMessage(
                        "request failed, errorCode is " + body.error_code +
                            ". please check network , request params or server response", "Request"
                    )
                    CloudConfigCtrl.checkingUpdateFlag().set(false)
                    // A reachable network means the server or request is at fault (-101);
                    // otherwise the failure is reported as a network error (-4).
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        //网络环境良好，真实异常
                        notifyCheckUpdateError(weakItems)
                    } else {
                        notifyNetworkError(weakItems)
                    }
                } else {
                    val updateList = body.item_list
                    if (updateList != null && updateList.isNotEmpty()) {
                        // The server's product_max_version must be at least the stored one; stored
                        // 5 and server 4 falls to the branch that treats every item as disabled.
                        if (body.product_max_version != null
                            && (body.product_max_version
                                ?: -1) >= dirConfig.getProductVersion()
                        ) {

                            // Only items with a positive version are downloaded; the rest are
                            // deleted and reported.
                            val validList = filterValidItems(updateList)
                            deleteDisabledConfigs(updateList, validList)
                            // With nothing to download no callback fires, so the flag must be
                            // cleared here.
                            if (validList.isEmpty()) {
                                CloudConfigCtrl.checkingUpdateFlag().set(false)
                            }
                            // The callback fires once per item; the flag release, version save
                            // and dataVersion update run once, after the last item, and any
                            // failed item counts as a failure.
                            val remaining = AtomicInteger(validList.size)
                            // Starts true and is cleared by any failed item, so one failure marks
                            // the whole batch failed.
                            val allSuccess = AtomicBoolean(true)
                            configDownloadAndDelete(context, validList) { itemSuccess ->
                                if (!itemSuccess) allSuccess.set(false)
                                // For three items the counter goes 2, 1, 0, and only the callback
                                // that reaches 0 runs the rest.
                                if (remaining.decrementAndGet() > 0) return@configDownloadAndDelete
                                val success = allSuccess.get()
                                //下载完成释放锁
                                CloudConfigCtrl.checkingUpdateFlag().set(false)

                                // On success the new product version is saved, dataVersion goes
                                // back to -1 and the retry policy is reset.
                                if (success) {
                                    body.product_max_version?.let {
                                        dirConfig.saveProductVersion(it)
                                    }
                                    //下载成功恢复默认检查配置更新配置
                                    dirConfig.setDataVersion(-1)
                                    retryPolicy.onRetrySuccess()
                                } else {
                                    //下载失败，如果下载出错是因为设置Wi-Fi，则dataVersion = 1
                                    when {
                                        // A Wi-Fi-related reason anywhere in errorCodes gives
                                        // dataVersion 1; any other failure gives 0.
                                        errorCodes.contains(1) -> dirConfig.setDataVersion(1)
                                        else -> dirConfig.setDataVersion(0)
                                    }

                                    // Failure time is recorded so the retry policy can schedule
                                    // another attempt.
                                    retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
                                }
                            }
                        } else {
                            //无可用配置，全部被停用了
                            CloudConfigCtrl.checkingUpdateFlag().set(false)
                            // Every returned item is reported and none is downloaded or deleted on
                            // this branch.
                            logMessage("unavailable checkUpdate Request, maxVersion is 0", "Request")
                            // Version -2 means the item was never published; any other version,
                            // including null, counts as disabled.
                            updateList.forEach {
                                //version为-2，说明这个配置项还没发布
                                if (it.version == null || it.version != -2) {
                                    notifyConfigDisabled(it, it.version ?: -1)
                                } else {
                                    notifyConfigNotPublished(it.config_code ?: "", it.type)
                                }
                            }
                        }
                    } else {
                        // An empty update list is logged, then reported as a check error for each
                        // requested item.
                        CloudConfigCtrl.checkingUpdateFlag().set(false)
                        logMessage(
                            "config update list is empty, need not to pull new configs",
                            "Request"
                        )
                        notifyCheckUpdateError(weakItems)
                        // A positive product version is still saved even though no configs came
                        // back.
                        if (body.product_max_version != null && (body.product_max_version ?: 0) > 0) {
                            dirConfig.saveProductVersion(body.product_max_version!!)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches the exception rethrown after a failed request as well as any later one,
            // clears the checking flag and passes the error to the task reporter.
            logMessage("checkUpdateRequest failed, reason is $e", "Request")
            CloudConfigCtrl.checkingUpdateFlag().set(false)
            taskReporter.onUnexpectedException(e.message ?: "", e)
        }
    }

    /**
     * 下载配置
     */
    private fun downloadConfig(
        context: Context,
        item: UpdateConfigItem,
        callback: (success: Boolean) -> Unit
    ) {
        //检查网络状态
        val curNetState = DeviceInfo.getNetworkType(context)
        // Shared with the download closure, which can change the result after the task runs.
        val isSuccess = AtomicReference<Boolean?>(true)
        val stat = taskReporter.createTaskStat(item)
        val tag = "Down[" + item.config_code + "]"
        logMessage(
            "检查网络状态: 当前为「" + (if (item.download_under_wifi == 1)
                "仅Wifi下载" else "有网络均可下载") + "」",
            tag
        )
        // Wi-Fi-only items on any other network are not downloaded; 1 is added to errorCodes so
        // the batch's dataVersion becomes 1.
        if (item.download_under_wifi == 1 && curNetState != "WIFI") {

            errorCodes.add(1)

            isSuccess.set(false)
            // Code -12 marks the network-type mismatch and is the code passed to the listener.
            stat.setErrorCode(-12)
            stateListener.onConfigLoadFailed(
                item.type ?: 0, item.config_code ?: "", stat.errorCode(),
                IllegalStateException(
                    "当前设备网络类型 [$curNetState] 与下载配置项：${item.config_code} 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."
                )
            )
            // Reports failure to the caller's countdown without starting a download.
            callback(isSuccess.get() == true)
        } else {
            // The retry count from the policy is narrowed to Int for the download task, and the
            // closure receives this instance, the stat and the shared result.
            ConfigDownloadTask(
                dirConfig, httpClient, stat, item,
                signatureKey, retryPolicy.retryTime.toInt()
            )
                .start(ConfigsUpdateLogicDownloadConfigClosure(this, tag, item, stat, isSuccess, context, callback))
        }
    }

    /**
     * Logs at debug level, using "DataSource" when no tag is given.
     */
    internal fun logMessage(any: Any?, tag: String = "DataSource") {
        logger.debug(tag, any.toString())
    }

    private fun filterValidItems(config_list: List<UpdateConfigItem>): List<UpdateConfigItem> {
        val configs: MutableList<UpdateConfigItem> = ArrayList()
        config_list.forEach {
            // A null version counts as -1, so null, 0 and -2 (unpublished) are all left out.
            if ((it.version ?: -1) > 0) {
                configs.add(it)
            }
        }
        return configs
    }

    private fun deleteDisabledConfigs(
        config_list: List<UpdateConfigItem>,
        config: List<UpdateConfigItem>
    ) {
        // Disabled items are the full server list minus the valid ones.
        val disabledConfigs: MutableList<UpdateConfigItem> = config_list.toMutableList()
        if (config.isNotEmpty()) {
            // When nothing was removed, the refresh is skipped and a warning logged, but the loop
            // below still reports every item.
            if (disabledConfigs.removeAll(config)) {
                dirConfig.refreshStaleData(disabledConfigs)
            } else {
                logMessage("删除停用配置项数据 : $disabledConfigs 处理异常")
            }
        } else {
            // With no valid items, every returned item is treated as stale.
            dirConfig.refreshStaleData(disabledConfigs)
        }
        disabledConfigs.forEach {
            val version = it.version
            // Version -2 is reported as unpublished; any other version is reported as disabled,
            // with -1 standing in for null.
            if (version == -2) {
                notifyConfigNotPublished(it.config_code ?: "", it.type ?: -1)
            } else {
                notifyConfigDisabled(it, version ?: -1)
            }
        }
    }

    /**
     * Removes the id from the pending list under pendingLock; an id that is not pending leaves the
     * list unchanged.
     */
    fun removePendingConfig(configId: String, localVersion: Int, maxVersionInConfig: Int) {
        synchronized(pendingLock) {
            if (pendingConfigIds.contains(configId)) {
                pendingConfigIds.remove(configId)
            }
        }
    }

    fun getTag(): String = logTag

    fun requestUpdateConfigs(context: Context, keyList: List<String>): Boolean {
        // The check runs on the Scheduler, so this method returns true at once whatever the
        // outcome.
        Scheduler.execute(Callable<Unit> {
            val configUpdateUrl = areaHost.configUpdateUrl
            val message =
                ("正在请求更新 方法：requestUpdateConfigs" +
                        "  请求Host ： $configUpdateUrl" + "   ").toString()
            logMessage(message, getTag())
            // Nothing is requested unless the update URL matches the URL pattern.
            if (UrlRules.urlRegex().matches(configUpdateUrl)) {

                // Empty keys are dropped before any request item is built.
                val filterList = keyList.filter { it.isNotEmpty() }

                // Each key is paired with its locally stored version, which the server compares
                // against.
                val items = filterList.map {
                    CheckUpdateConfigItem(
                        it.toString(), getConfigVersion(it)
                    )
                }

                doCheckUpdate(context, items)
            }
        })
        return true
    }
}
