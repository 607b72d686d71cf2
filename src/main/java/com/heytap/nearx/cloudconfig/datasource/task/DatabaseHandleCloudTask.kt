/*
 * Builds a local SQLite database file from a downloaded gzip temp file and then checks that it
 * opens. process() runs decompress() and then onConfigure(). It returns whether the open
 * succeeded, paired with the database path from databasePath(), and the path comes back even on
 * failure. The isInitializing flag is claimed in decompress() and cleared in onConfigure() only
 * once openDatabase returns, so a repeat run on the same instance while the flag is still set
 * reuses an existing file. stat records steps 2 to 4 and any caught exceptions, and
 * enqueue/execute hand this task to DatabaseHandleCloudTaskLogic.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.stat.TaskStat
import java.io.File
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description: 根据给定数据，解压数据文件，然后配置成本地数据库文件
 */
internal class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig, private val data: SourceDownRet, private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String>> {
    // 是否已初始化内部数据库
    private var isInitializing = AtomicBoolean(false)

    /**
     * data.updateConfig must be non-null, otherwise the first call to configId() or databasePath()
     * throws.
     */
    private val configItem by lazy {
        data.updateConfig!!
    }

    private val logic by lazy {
        DatabaseHandleCloudTaskLogic(this)
    }

    override fun configId(): String {
        return configItem.configId
    }

    /**
     * The path is keyed by config id, version and type, so each version gets its own database
     * file.
     */
    private fun databasePath(): String {
        return dirConfig.filePath(
                configId = configItem.configId,
                version = configItem.configVersion,
                type = configItem.configType
        )
    }

    private fun decompress(ret: SourceDownRet): File? {
        if (ret.isDataValid) {
            stat?.setStep(2)
            // compareAndSet is true only when the flag was clear, so init is false only if an
            // earlier run on this instance set it and never reset it.
            val init = isInitializing.compareAndSet(false, true)
            val path = databasePath()
            val db = File(path)
            // A file left by such a run is reused as-is; only the temp download is removed.
            if (!init && db.exists()) {
                // 数据库文件已存在
                val file = File(ret.tempConfigFile)
                if (file.exists()) {
                    // 删除临时文件
                    file.delete()
                }
                return db
            }
            //--如果数据库文件的上级目录不存在，先创建
            db.parentFile?.let { dir ->
                if (!dir.exists()) {
                    dir.mkdirs()
                }
            }

            // The gzip temp file is inflated straight into the database path; tempConfigFile must
            // be non-null here.
            try {
                // 这里是读取gzip文件并且写入到新建的db内
                db.toSink().toBuffer().use { sink ->
                    File(ret.tempConfigFile!!).toSource().toGzip().use { source ->
                        sink.writeAll(source)
                        sink.flush()
                    }
                }
                // 删除临时文件
                File(ret.tempConfigFile).delete()
                // Streams are closed in every case; on an exception null is returned.
                return db
            } catch (e: Exception) {
                // The exception is recorded and control falls through to return null, so process()
                // skips onConfigure().
                stat?.onException(e)
            }
        }
        return null
    }

    private fun onConfigure(file: File): Boolean {

        if (file.exists()) {
            stat?.setStep(3)
            try {
                file.setWritable(true)
                // Opening read-only serves as the validity check on the written file.
                val sqlDB = SQLiteDatabase.openDatabase(
                        file.absolutePath,
                        null,
                        SQLiteDatabase.OPEN_READONLY
                )
                // If openDatabase throws, the flag stays set and the next decompress() on this
                // instance returns the existing file.
                isInitializing.set(false)
                if (sqlDB.isOpen) {
                    sqlDB.close()
                    stat?.setStep(4, databasePath())
                    return true
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }

        }
        return false
    }

    fun enqueue(callback: Callback<Pair<Boolean, String>>) {
        logic.enqueue(callback)
    }

    fun execute(): Pair<Boolean, String> {
        return logic.execute()
    }

    override fun process(): Pair<Boolean, String> {
        var r = false
        val path = decompress(data)
        if (path != null) {
            r = onConfigure(path)
        }
        // The path is returned even when r is false, so callers must check the flag.
        return Pair(r, databasePath())
    }


}
