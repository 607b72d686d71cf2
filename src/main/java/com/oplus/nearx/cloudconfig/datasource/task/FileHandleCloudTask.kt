/*
 * Copies a downloaded cloud config file to its cache location and returns the absolute cache path,
 * as a Callable run on the ThreadTaskMgr pool. call runs decompress2 and then prepareFile on the
 * resulting file; there is no content check, and the path is returned whether or not the copy
 * worked. The decompressing flag is set by decompress2 and cleared by prepareFile when the cache
 * file exists. execute submits the task with a 30-second timeout and invokes the callback for
 * every result state.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.bean.StreamUtils
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskCallback
import com.oplus.threadtask.ThreadTaskMgr
import java.io.File
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class FileHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: CloudFileItem,
    stat: TaskStat
) : Callable<String> {
    private val tag = "FileHandleCloudTask"

    private val configItem by lazy {
        data.configItem
    }
    private var decompressing: AtomicBoolean = AtomicBoolean(false)

    /**
     * The type argument is fixed at 2; only id and version come from configItem, falling back to
     * an empty id and -1 when it is null.
     */
    private fun buildCachePath(): String {
        return dirConfig.configPath(
            configItem?.configId ?: "",
            configItem?.configVersion ?: -1,
            2
        )
    }

    /**
     * 同步将数据文件写入配置缓存文件
     *
     * @param data CloudFileItem
     */
    private fun decompress2(data: CloudFileItem): File {
        // Built before the validity check, so an invalid item gets the cache path back with no
        // file written or deleted.
        val cacheFile = File(buildCachePath())
        if (data.isValid) {
            val initialized = decompressing.compareAndSet(false, true)
            // A repeat call while the flag is still set reuses an existing cache file, deleting
            // the source instead of copying it.
            if (!initialized && cacheFile.exists()) {
                val file = File(data.filePath ?: "")
                if (file.exists()) file.delete()
                return cacheFile
            }
            // No parent directories are created here before the sink opens the cache file.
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
                // Copy errors are swallowed; a half-written cache file is deleted, and the cache
                // path is returned whether or not the file exists.
                File(data.filePath).delete()
            } catch (e: Exception) {
                cacheFile.delete()
            }
        }
        return cacheFile
    }

    /**
     * Acts only when the file exists: it makes the file writable and clears the decompressing flag
     * so the next decompress2 copies again.
     */
    private fun prepareFile(file: File) {
        if (file.exists()) {
            try {
                file.setWritable(true)
                decompressing.set(false)
                file.canRead()
            } catch (e: SQLException) {
                return
            }

        }
    }

    /**
     * The returned path names the cache file even when nothing was written to it, so a caller has
     * to check that the file exists.
     */
    override fun call(): String {
        val cacheFile = decompress2(data)
        prepareFile(cacheFile)
        return cacheFile.absolutePath

    }


    /**
     * The callback takes no arguments and runs for success, failure and any other state, so it
     * only signals that the task finished.
     */
    fun execute(callback: () -> Unit) {
        ThreadTaskMgr.getsInstance().submit(this, object : TaskCallback<String?> {
            override fun onResult(
                resultState: ResultState?,
                result: String?,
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
