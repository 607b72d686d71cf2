/*
 * Copies a downloaded plugin file into a temporary config path, compares it with a cache directory
 * through zipEquals, then reads a manifest from the resulting directory. The manifest is accepted
 * only if every listed plugin has an md5 and every other file there hashes to one of those values.
 * call() runs prepareLocalFile, then readManifest, then restoreFile when plugins are listed.
 * submitTask hands the task to ThreadTaskManager with a 30-second limit, and the started flag is
 * shared between prepareLocalFile and restoreFile.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.TapManifest
import com.oplus.nearx.cloudconfig.bean.sink
import com.oplus.nearx.cloudconfig.bean.source
import com.oplus.nearx.cloudconfig.bean.toBufferedSink
import com.oplus.nearx.cloudconfig.bean.toBufferedSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskCallback
import com.oplus.threadtask.ThreadTaskManager
import utils.md5
import utils.zipEquals
import java.io.File
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class PluginFileHandlerCloudTask
constructor(
    private val dirConfig: DirConfig,
    private val data: TaskData,
    stat: TaskStat?
) : Callable<TapManifest> {

    private val logTag = "PluginFileHandlerCloudTask"

    // Set to true by the first prepareLocalFile pass and reset to false by restoreFile, so a pass
    // made while it is still true can reuse the existing temp file instead of copying again.
    private var started: AtomicBoolean = AtomicBoolean(false)

    private var stat: TaskStat? = stat

    // Type 2 path named from the config id plus "_plugin_temp", with version -1 when there is no
    // config item; a null id turns into the text "null" through toString().
    private fun getTempDir(): String = dirConfig.configFilePath(configItem?.configId().toString() + "_plugin" + "_temp", configItem?.version() ?: -1, 2)

    // Every rejection path returns a fresh empty TapManifest, so callers only need to check
    // whether pluginList is empty.
    private fun readManifest(file: File): TapManifest {
        val md5List = CopyOnWriteArrayList<String>()
        if (file.exists() && file.isDirectory) {

            // Only the first file accepted by TapManifestFilter is read; any further matches are
            // ignored.
            val manifestFile = file.listFiles(TapManifestFilter)?.firstOrNull()

            val manifest =
                if (manifestFile != null && manifestFile.canRead())
                    manifestFile.readBytes().run {
                        // A zero-length manifest file is treated like a missing one and ends in an
                        // empty manifest.
                        if (isEmpty()) {
                            null
                        } else {
                            TapManifest.ADAPTER.decode(this)
                        }
                    }
                else null
            return manifest?.let {
                if (manifest.pluginList.isNullOrEmpty()) {
                    TapManifest()
                } else {
                    // manifest中不包含md5,直接返回空的manifest
                    for (item in manifest.pluginList) {
                        // One plugin without an md5 rejects the whole manifest, even if the others
                        // have one.
                        if (item.md5.isNullOrEmpty()) {
                            return TapManifest()
                        }
                        md5List.add(item.md5 ?: "")
                    }
                    // 目录下taptap文件和manifest里面的文件名称是否一致

                    val pluginFile = file.listFiles()
                    // 剔除manifest文件
                    pluginFile?.let {
                        // Each file other than "TapManifest" must hash to a listed md5: with
                        // listed md5 values a and b, a third file hashing to c makes the result
                        // empty.
                        pluginFile.filterNot { it.name == "TapManifest" }.forEach {
                            if (!md5List.contains(it.md5())) {
                                return TapManifest()
                            }
                        }
                    }
                    // Only here is the decoded manifest itself returned.
                    manifest
                }
            } ?: TapManifest()
        }
        return TapManifest()
    }

    private fun prepareLocalFile(data: TaskData): File {
        val tempFile = File(getTempDir())
        val cacheFile = File(getCacheDir())
        if (!cacheFile.exists()) {
            cacheFile.mkdirs()
        }
        if (data.isSuccess()) {
            // On a repeat pass with an existing temp file, only the downloaded file is deleted and
            // the temp path is returned without copying.
            if (!started.compareAndSet(false, true) && tempFile.exists()) {
                // 如果缓存文件目录存在下载的Zip文件,则删除该zip文件
                val file = File(data.filePath() ?: "")
                if (file.exists()) {
                    file.delete()
                }
                return tempFile
            }

            try {
                // Copies the downloaded file's bytes into the temp path.
                val bufferedSink = tempFile.sink().toBufferedSink()
                try {
                    val outputStream = File(data.filePath() ?: "").source().toBufferedSource()
                    try {
                        bufferedSink.writeAll(outputStream)
                        bufferedSink.flush()
                    } finally {
                        // Both streams are closed, on success or failure, before the downloaded
                        // file is deleted below.
                        outputStream.close()
                    }
                } finally {
                    bufferedSink.close()
                }

                //解压完成,删除已解压的文件
                File(data.filePath() ?: "").delete()
                // When zipEquals reports that the temp file matches the cache directory, the temp
                // copy is removed and the cache directory is used.
                if (tempFile.zipEquals(cacheFile, stat)) {
                    tempFile.delete()
                }
            } catch (e: Exception) {
            }
        }
        // The cache directory is also returned when the download did not succeed or the copy
        // threw.
        return cacheFile
    }

    private fun restoreFile(file: File) {
        if (file.exists()) {
            try {
                file.setWritable(true)
                // Resetting the flag makes the next prepareLocalFile pass copy the download again.
                started.set(false)
                file.canRead()
            } catch (e: SQLException) {
            }
        }
    }

    // Type 3 path for the config id, with an empty id and version -1 when there is no config item.
    private fun getCacheDir(): String = dirConfig.configFilePath(configItem?.configId() ?: "", configItem?.version() ?: -1, 3)

    // Read from the task data once, on first use by either path helper.
    private val configItem: ConfigData? by lazy {
        data.configItem()
    }

    override fun call(): TapManifest {
        val prepareLocalFile = prepareLocalFile(data)
        val tapManifest = readManifest(prepareLocalFile)
        // restoreFile runs only for a manifest that lists plugins, so a rejected directory keeps
        // its state.
        if (!tapManifest.pluginList.isEmpty()) {
            restoreFile(prepareLocalFile)
        }
        return tapManifest
    }

    fun submitTask(callback: () -> Unit) {

        ThreadTaskManager.getInstance().execute(this, object : TaskCallback<TapManifest> {
            override fun onResult(state: ResultState?, result: TapManifest?, threadName: Thread?, e: Throwable?) {
                // The callback runs for SUCCESS, FAIL and any other state alike; only the log text
                // differs.
                when (state) {
                    ResultState.SUCCESS -> {
                        dirConfig.log("线程池执行任务成功,线程 : ${threadName?.name}", logTag, e)
                        callback()
                    }
                    ResultState.FAIL -> {
                        dirConfig.log("线程池执行任务失败,线程 : ${threadName?.name}", logTag, e)
                        callback()
                    }
                    else -> {
                        dirConfig.log("线程池执行任务异常,线程 : ${threadName?.name}", logTag, e)
                        callback()
                    }
                }
            }
        }, false, 30, TimeUnit.SECONDS)
    }
}
