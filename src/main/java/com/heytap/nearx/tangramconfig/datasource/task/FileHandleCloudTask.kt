/*
 * Produces a plain config file from a downloaded payload: process() writes the temp download to
 * the path DirConfig gives for the config's id and version, decompressing it only when the config
 * has no inline content. It then marks the file writable and returns its absolute path. As in the
 * database task, the isInitializing flag lets a repeat call reuse an existing file, and progress
 * steps go to the optional TaskStat.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

class FileHandleCloudTask(
        private val dirConfig: DirConfig,
        private val data: SourceDownRet,
        private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {

    private var isInitializing = AtomicBoolean(false)

    private val configItem by lazy { data.updateConfig!! }

    private val logic by lazy { FileHandleExecutor(this) }

    override fun configId() = configItem.configId

    private fun configName() =
            dirConfig.filePath(configItem.configId, configItem.configVersion, 2)

    private fun decompress(
            data: SourceDownRet
    ): File {
        val configFileName = configName()
        val configFile = File(configFileName)
        // Invalid data skips all writing, but the caller still gets the target file, which may not
        // exist.
        if (!data.isDataValid) {
            return configFile
        }
        stat?.setStep(2)
        val isInitialized = isInitializing.compareAndSet(false, true)
        // A false compareAndSet means an earlier call set the flag and onConfigure has not yet
        // cleared it, so an existing file is kept and the temp download is discarded.
        if (!isInitialized && configFile.exists()) {
            val temp = File(data.tempConfigFile)
            if (temp.exists()) {
                temp.delete()
            }
            return configFile
        }
        try {
            // Null or empty content selects the toGzip path; otherwise the temp file is copied
            // byte for byte.
            if(configItem.content.isNullOrEmpty()) {
                configFile.toSink().toBuffer().use { sink ->
                    File(data.tempConfigFile!!).toSource().toGzip().use { zipFile ->
                        sink.writeAll(zipFile)
                        sink.flush()
                    }
                }
            }else {
                configFile.toSink().toBuffer().use { sink ->
                    File(data.tempConfigFile!!).toSource().use { unZipFile ->
                        sink.writeAll(unZipFile)
                        sink.flush()
                    }
                }
            }
            File(data.tempConfigFile).delete()
        } catch (e: Exception) {
            stat?.onException(e)
            // A failed write removes the partial output, so onConfigure then finds no file and
            // reports no further steps.
            configFile.delete()
        }
        return configFile
    }

    private fun onConfigure(file: File) {
        if (!file.exists()) {
            return
        }
        stat?.setStep(3)
        try {
            file.setWritable(true)
            isInitializing.set(false);
            if (file.canRead()) {
                stat?.setStep(4, configName())
            }
        } catch (e: SQLException) {
            stat?.onException(e)
        }
    }

    fun enqueue(callback: Callback<String>) = logic.enqueue(callback)

    fun execute() = logic.execute()

    /**
     * The path is returned whether or not the file was written.
     */
    override fun process(): String {
        val configFile = decompress(data)
        onConfigure(configFile)
        return configFile.absolutePath
    }
}
