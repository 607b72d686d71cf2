/*
 * Turns a downloaded gzip temp file into a plain local config file. Unlike the database task, it
 * always returns that file's absolute path and has no success flag. process() runs decompress()
 * and then onConfigure(). decompress() deletes the output if writing fails, so whether the file
 * exists is the main sign of success. isInitializing is set during decompression and cleared once
 * the file is found, and stat records steps 2 to 4 and exceptions.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.stat.TaskStat
import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description: 根据给定数据，解压文件数据，然后配置成本地数据文件
 */
internal class FileHandleCloudTask(
    private val dirConfig: DirConfig, private val data: SourceDownRet, private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {
    // 是否已初始化内部文件
    private var isInitializing = AtomicBoolean(false)

    /**
     * Throws on first access when data.updateConfig is null.
     */
    private val configItem by lazy {
        data.updateConfig!!
    }

    private val logic by lazy {
        FileHandleCloudTaskLogic(this)
    }

    override fun configId(): String {
        return configItem.configId
    }

    /**
     * The type is fixed at 2 rather than taken from configItem.configType.
     */
    private fun configName(): String {
        return dirConfig.filePath(
                configId = configItem.configId,
                version = configItem.configVersion,
                type = 2
        )
    }

    /**
     * Returns the target File in every case, even when the data is invalid or writing failed.
     */
    private fun decompress(ret: SourceDownRet): File {
        val path = configName()
        val file = File(path)
        if (ret.isDataValid) {
            stat?.setStep(2)
            val init = isInitializing.compareAndSet(false, true)
            if (!init && file.exists()) {
                // 文件已存在
                val temp = File(ret.tempConfigFile)
                if (temp.exists()) {
                    // 删除临时文件
                    temp.delete()
                }
                return file
            }
            try {
                // 这里是读取gzip文件并且写入到新建的file内
                val sink = file.toSink().toBuffer()
                // The nested finally blocks close the gzip source first and then the sink, even if
                // writeAll throws.
                try {
                    val source = File(ret.tempConfigFile!!).toSource().toGzip()
                    try {
                        sink.writeAll(source)
                        sink.flush()
                    } finally {
                        source.close()
                    }
                } finally {
                    sink.close()
                }
                // 删除临时文件
                File(ret.tempConfigFile).delete()
            } catch (e: Exception) {
                // The partly written output is removed so that onConfigure() finds no file and
                // records no steps.
                file.delete()
                stat?.onException(e)
            }
        }
        return file

    }

    private fun onConfigure(file: File) {
        if (file.exists()) {
            stat?.setStep(3)
            try {
                file.setWritable(true)
                // The flag is cleared whenever the file exists, before the readability check.
                isInitializing.set(false)
                // Step 4 is recorded only for a readable file; otherwise the method ends silently.
                if (file.canRead()) {
                    stat?.setStep(4, configName())
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }

        }
    }

    fun enqueue(callback: Callback<String>) {
        logic.enqueue(callback)
    }

    fun execute(): String {
        return logic.execute()
    }

    override fun process(): String {
        val path = decompress(data)
        onConfigure(path)
        // The path is returned whether or not the file exists.
        return path.absolutePath
    }

}
