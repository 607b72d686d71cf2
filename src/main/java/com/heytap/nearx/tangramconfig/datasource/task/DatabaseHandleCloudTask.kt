/*
 * Turns a downloaded, compressed config into an SQLite database file: process() writes the
 * decompressed temp download to the path DirConfig gives for the config's id, version and type,
 * then checks that the file opens read-only and returns that result with the path. The
 * isInitializing flag lets a call that finds work already started reuse an existing file, and
 * steps 2 to 4 are reported to the optional TaskStat.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 解压数据库文件，并执行文件结构等校验
 */
class DatabaseHandleCloudTask(
        private val dirConfig: DirConfig,
        private val data: SourceDownRet,
        private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, kotlin.Pair<Boolean, String>> {

    /**
     * Set by decompress when it starts writing, and cleared only in onConfigure after the database
     * has opened.
     */
    private var isInitializing = AtomicBoolean(false)

    private val configItem by lazy { data.updateConfig!! }

    private val logic by lazy { DatabaseHandleExecutor(this) }

    override fun configId() = configItem.configId

    private fun databasePath() =
            dirConfig.filePath(configItem.configId, configItem.configVersion, configItem.configType)

    private fun decompress(data: SourceDownRet): File? {
        if (!data.isDataValid) {
            return null
        }
        stat?.setStep(2)
        // True only for the call that moves the flag from false to true; a later call made before
        // onConfigure clears it gets false.
        val isInitialized = isInitializing.compareAndSet(false, true)

        val databaseFileName = databasePath()
        val databaseFile = File(databaseFileName)

        // If the flag was already set and the file is on disk, the leftover temp download is
        // discarded and the existing file is returned without being rewritten.
        if (!isInitialized && databaseFile.exists()) {
            val tempFile = File(data.tempConfigFile)
            if (tempFile.exists()) {
                tempFile.delete()
            }
            return databaseFile
        }
        val parentFile = databaseFile.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        try {
            databaseFile.toSink().toBuffer().use { sink ->
                File(data.tempConfigFile!!).toSource().toGzip().use { zipFile ->
                    sink.writeAll(zipFile)
                    sink.flush()
                }
            }
            // The temp download is removed only after a full write; if the write fails, the temp
            // file stays and null is returned.
            File(data.tempConfigFile).delete()
        } catch (e: Exception) {
            stat?.onException(e)
            return null
        }
        return databaseFile
    }

    private fun onConfigure(file: File): Boolean {
        if (!file.exists()) {
            return false
        }
        stat?.setStep(3)
        try {
            file.setWritable(true)
            val database = SQLiteDatabase.openDatabase(
                    file.absolutePath, null,
                    SQLiteDatabase.OPEN_READONLY
            )
            isInitializing.set(false)
            if (database.isOpen) {
                database.close()
                stat?.setStep(4, databasePath())
                return true
            }
        } catch (e: SQLException) {
            stat?.onException(e)
        }
        return false
    }

    fun enqueue(callback: Callback<kotlin.Pair<Boolean, String>>) = logic.enqueue(callback)

    fun execute() = logic.execute()

    override fun process(): kotlin.Pair<Boolean, String> {
        val tempFile = decompress(data)
        val valid = if (tempFile != null) onConfigure(tempFile) else false
        // valid is false when decompression failed or the database did not open, but the path is
        // returned in every case.
        return kotlin.Pair(valid, databasePath())
    }
}
