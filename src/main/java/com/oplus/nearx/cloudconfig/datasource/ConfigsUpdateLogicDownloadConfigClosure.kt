/*
 * Receives the outcome of a config download and turns it into one Boolean result for the caller. A
 * successful download whose config type is 1, 2 or 3 goes to a database, file or plugin handling
 * task. That task's completion callback computes the result later. Any other type, or a failed
 * download, computes the result at once. On every path the result comes from
 * logic.handleDownloadResult, is stored in the shared success reference and is then passed to
 * callback.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.jalrovik.download.DownloadRet
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.oplus.nearx.cloudconfig.stat.TaskStat
import java.util.concurrent.atomic.AtomicReference

/**
 * Handles the result of a config download: on success the file is unpacked
 * according to the config type, otherwise the result is reported right away.
 */
internal class ConfigsUpdateLogicDownloadConfigClosure(
    val logic: ConfigsUpdateLogic,
    val tag: String,
    val config: UpdateConfigItem,
    val taskStat: TaskStat,
    val success: AtomicReference<Boolean?>,
    val context: Context,
    val callback: (Boolean) -> Unit
) : Function1<DownloadRet, Unit> {
    override fun invoke(downloadRet: DownloadRet) {
        if (downloadRet.isSuccess) {
            logic.logMessage(
                "配置项 [${downloadRet.configItem?.configCode}]下载校验成功，文件目录为: ${downloadRet.filePath}",
                tag
            )
            // Types 1, 2 and 3 finish asynchronously through the callback objects, which read
            // logic, success, callback and the other fields back from this instance.
            when (config.type) {
                2 -> {
                    logic.logMessage(
                        "解压配置项[${downloadRet.configItem?.configCode}] 并存放至文件目录",
                        tag
                    )
                    FileHandleCloudTask(
                        logic.getDirConfig(),
                        downloadRet,
                        taskStat
                    ).execute(FileHandleCallback(this))
                }
                1 -> {
                    logic.logMessage("解压配置项[${downloadRet.configItem?.configCode}] 并存放至 数据库", tag)
                    DatabaseHandleCloudTask(
                        logic.getDirConfig(),
                        downloadRet,
                        taskStat
                    ).execute(DatabaseHandleCallback(this))
                }
                3 -> {
                    logic.logMessage("解压配置项[${downloadRet.configItem?.configCode}] 存放至插件包目录", tag)
                    PluginFileHandlerCloudTask(
                        logic.getDirConfig(),
                        downloadRet,
                        taskStat
                    )
                        .execute(PluginHandleCallback(this))
                }
                else -> {
                    // An unknown type does not stop early; it still reports whatever
                    // handleDownloadResult returns. The log line is written only after callback
                    // has returned.
                    success.set(logic.handleDownloadResult(taskStat, config, context, tag))
                    callback(success.get()!!)
                    logic.logMessage(
                        "未知的配置项" + downloadRet.configItem?.configCode + "]，解压失败",
                        tag
                    )
                }
            }
        } else {
            // A failed download skips unpacking but reports through the same handleDownloadResult
            // path, so the caller gets one kind of result for both outcomes.
            success.set(
                logic.handleDownloadResult(
                    taskStat, config,
                    context, tag
                )
            )
            callback(success.get()!!)
            logic.logMessage("配置项 [${downloadRet.configItem?.configCode}] 下载失败...", tag)
        }
    }

}
