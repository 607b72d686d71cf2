/*
 * Copies a downloaded cloud config file into its cache location and checks that the copy opens as
 * a SQLite database, as a Callable run on the ThreadTaskMgr pool. call runs decompress, then
 * verifyDatabase on the copied file, and pairs the verification result with the cache path built
 * from the config item. The decompressing flag is shared between the two steps: decompress sets
 * it, and verifyDatabase clears it only after the database opens. execute submits the task with a
 * 30-second timeout and invokes the caller's callback whatever the result state.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import android.database.sqlite.SQLiteDatabase
import com.oplus.nearx.cloudconfig.bean.StreamUtils
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskCallback
import com.oplus.threadtask.ThreadTaskMgr
import java.io.File
import android.database.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: CloudFileItem,
    stat: TaskStat
) : Callable<Pair<Boolean, String?>> {
    private val tag = "DatabaseHandleCloudTask"

    /**
     * Read from data on first use and then reused, so every cache path this task builds comes from
     * the same config item.
     */
    private val configItem by lazy {
        data.configItem
    }
    /**
     * Set when decompress starts a copy and cleared by verifyDatabase after a successful open;
     * while it stays set, a later decompress reuses an existing cache file instead of copying
     * again.
     */
    private var decompressing: AtomicBoolean = AtomicBoolean(false)

    /**
     * When configItem is null the path is built from an empty id, version -1 and type 0.
     */
    private fun buildCachePath(): String {
        return dirConfig.configPath(
            configItem?.configId ?: "",
            configItem?.configVersion ?: -1,
            configItem?.configType ?: 0
        )
    }

    /**
     * 同步将数据文件写入配置缓存文件，失败时返回 null
     *
     * @param data CloudFileItem
     */
    private fun decompress(data: CloudFileItem): File? {
        if (data.isValid) {
            // compareAndSet returns false only if the flag was already set, so a repeat call that
            // finds the cache file skips the copy, deletes the source file and returns the cache
            // as it is.
            val initialized = decompressing.compareAndSet(false, true)
            val cacheFile = File(buildCachePath())
            if (!initialized && cacheFile.exists()) {
                val file = File(data.filePath ?: "")
                if (file.exists()) file.delete()
                return cacheFile
            }
            // Parent directories are created before the sink opens the cache file.
            cacheFile.parentFile?.let {
                if (!it.exists()) it.mkdirs()
            }
            // Any exception while opening, copying or closing makes the method return null, and
            // the source file is not deleted.
            try {
                val bufferedSink = StreamUtils.bufferSink(StreamUtils.fileSink(cacheFile))
                try {
                    val bufferedSource = StreamUtils.bufferSource(StreamUtils.fileSource(File(data.filePath ?: "")))
                    try {
                        bufferedSink.writeAll(bufferedSource)
                        bufferedSink.flush()
                    } finally {
                        bufferedSource.close()
                    }
                } finally {
                    bufferedSink.close()
                }
                // The source is deleted only after the copy and both closes have succeeded.
                File(data.filePath).delete()
                return cacheFile
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    private fun verifyDatabase(file: File): Boolean {
        if (file.exists()) {
            try {
                file.setWritable(true)
                // A file that does not open as a database throws SQLException here, which yields
                // false and leaves the decompressing flag set.
                val openDatabase = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
                decompressing.set(false)
                if (openDatabase.isOpen) {//success
                    openDatabase.close()
                    return true
                }

            } catch (e: SQLException) {
                return false
            }

        }
        return false
    }

    override fun call(): Pair<Boolean, String?> {
        val cacheFile: File? = decompress(data)
        val verifyDatabase = cacheFile?.let {
            verifyDatabase(cacheFile)
        } ?: false

        // The path is rebuilt rather than taken from cacheFile, so it is returned even when
        // decompress gave null and the result is false.
        return verifyDatabase to buildCachePath()
    }


    /**
     * The callback takes no arguments and runs for success, failure and any other state, so it
     * only signals that the task finished.
     */
    fun execute(callback: () -> Unit) {
        ThreadTaskMgr.getsInstance().submit(this, object : TaskCallback<Pair<Boolean, String?>?> {
            override fun onResult(
                resultState: ResultState?,
                result: Pair<Boolean, String?>?,
                targetThread: Thread?,
                e: Throwable?
            ) {
                when (resultState) {
                    ResultState.SUCCESS -> {
                        dirConfig.v("线程池执行任务成功,线程 : ${targetThread?.name}", tag, e)
                        callback.invoke()
                    }
                    ResultState.FAIL -> {
                        dirConfig.v("线程池执行任务失败,线程 : ${targetThread?.name}", tag, e)
                        callback.invoke()
                    }
                    else -> {
                        dirConfig.v("线程池执行任务异常,线程 : ${targetThread?.name}", tag, e)
                        callback.invoke()

                    }
                }
            }
        }, false, 30, TimeUnit.SECONDS)
    }

}
