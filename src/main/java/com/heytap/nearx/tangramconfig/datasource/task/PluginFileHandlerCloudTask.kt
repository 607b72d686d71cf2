/*
 * Turns a downloaded plugin package into a checked TapManifest. decompress gunzips the file in
 * data.tempConfigFile to a "_plugin_temp" path, unzips that into a directory and deletes the
 * intermediate file. convertTapManifest then reads the directory's TapManifest and checks every
 * other file's MD5 against the manifest. If anything fails, the task returns an empty TapManifest.
 * The isInitializing flag is set in decompress and cleared in onConfigure, and onConfigure runs
 * only when the manifest lists plugins.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.md5
import com.heytap.nearx.tangramconfig.util.unzip
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 该类功能主要是执行解压缩，以入参temp文件路径为源解压缩到插件目录下，
 * 然后校验解压缩后的文件是否有TapManifest文件存在，如果有，就会将其转成Manifest对象返回出去。
 */
class PluginFileHandlerCloudTask(
    private val dirConfig: IFilePath,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) :
    ICloudStepTask<SourceDownRet, TapManifest> {

    /**
     * Set by the first decompress on this instance and reset in onConfigure. While it stays set, a
     * later decompress skips extraction if the intermediate file still exists.
     */
    private var isInitializing = AtomicBoolean(false)

    /**
     * Throws on first access if data has no updateConfig.
     */
    private val configItem by lazy { data.updateConfig!! }

    private val logic by lazy { PluginFileHandlerCloudTaskLogic(this) }

    /**
     * Path of the gunzipped intermediate archive (type 2); zipFileName gives the extraction
     * directory (type 3).
     */
    private fun configName(): String {
        return dirConfig.filePath(
            configItem.configId + "_plugin_temp",
            configItem.configVersion,
            2
        )
    }

    /**
     * An empty TapManifest is the failure result. It comes back when the directory is missing, the
     * manifest file is absent, unreadable or empty, the plugin list is empty, a plugin has no MD5,
     * or a file fails the check.
     */
    private fun convertTapManifest(dirOfPlugin: File): TapManifest {
        val md5List = CopyOnWriteArrayList<String>()
        if (!dirOfPlugin.exists() || !dirOfPlugin.isDirectory) {
            return TapManifest()
        }
        var manifest: TapManifest? =
            dirOfPlugin.listFiles { file: File -> file.name == "TapManifest" }?.firstOrNull()
                ?.takeIf { it.canRead() }
                ?.let { mFile ->
                    val array = mFile.readBytes()
                    if (array.isNotEmpty()) {
                        TapManifest.ADAPTER.decode(array)
                    } else {
                        null
                    }
                }
        if (manifest == null) {
            manifest = TapManifest()
        }
        manifest.pluginList.takeIf {
            it.isNotEmpty()
        }?.forEach { pluginInfo ->
            if (!pluginInfo.md5.isNullOrEmpty()) {
                md5List.add(pluginInfo.md5!!)
            } else {
                stat?.onException(
                    RuntimeException("TapManifest中" + pluginInfo.pluginName + "插件文件MD5值为空...请检查TapManifest文件!")
                )
                // This return, like the one below, exits convertTapManifest itself, not just the
                // lambda, because forEach is inline.
                return TapManifest()
            }
        } ?: return TapManifest()

        dirOfPlugin.listFiles()?.filter {
            it.name != "TapManifest"
        }?.forEachIndexed { _, file ->
            val fileMd5 = file.md5()
            // Each file only has to match some listed MD5, not the entry for its own name.
            if (!md5List.contains(fileMd5)) {
                stat?.setStep(-6)
                stat?.onException(
                    RuntimeException(
                        file.name + "文件MD5值校验失败，" + file.name + " MD5：" + fileMd5 + " PluginInfo MD5："
                                + md5List + " ...请检查插件文件！"
                    )
                )
                return TapManifest()
            }
        }
        return manifest
    }

    /**
     * Returns the extraction directory whether or not extraction ran or succeeded. The one
     * exception is the skip branch, which returns the intermediate file instead.
     * convertTapManifest yields an empty manifest for that file unless its path is a directory.
     */
    private fun decompress(ret: SourceDownRet): File {
        val pluginFilePath = configName()
        val outputFile = File(pluginFilePath)
        val zipFilePath = zipFileName()
        val zipFile = File(zipFilePath)
        // The extraction directory is created before the validity check, so it exists even when
        // ret is invalid.
        if (!zipFile.exists()) {
            zipFile.mkdirs()
        }
        if (ret.isDataValid) {
            stat?.setStep(2)
            // Extraction runs on the first call for this instance, or whenever the intermediate
            // file is absent.
            if (isInitializing.compareAndSet(
                    false,
                    true
                ) || !outputFile.exists()
            ) {
                // 1.保存zip文件
                try {
                    val oos = File(pluginFilePath).toSink().toBuffer()
                    try {
                        val input =
                            File(ret.tempConfigFile!!).toSource().toGzip()
                        try {
                            oos.writeAll(input)
                            oos.flush()
                        } finally {
                            input.close()
                        }
                    } finally {
                        oos.close()
                    }
                    // The downloaded file is deleted once gunzipped, before unzipping is
                    // attempted.
                    File(ret.tempConfigFile).delete()
                    // 2.执行解压缩
                    if (unzip(outputFile, zipFile, stat)) {
                        // The intermediate archive is kept when unzip reports failure.
                        outputFile.delete()
                    }
                } catch (e: Exception) {
                    stat?.onException(e)
                }
            }else{
                // Throws if tempConfigFile is null, because the File constructor is given null.
                val tempFile = File(ret.tempConfigFile)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                return outputFile
            }


        }
        return zipFile
    }

    /**
     * Step 4 carries the directory's absolute path and is recorded only when the directory is
     * readable.
     */
    private fun onConfigure(zipFile: File) {
        if (zipFile.exists()) {
            stat?.setStep(3)
            try {
                zipFile.setWritable(true)
                isInitializing.set(false)
                if (zipFile.canRead()) {
                    stat?.setStep(4, zipFile.absolutePath)
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }

    private fun zipFileName(): String {
        return dirConfig.filePath(
            configItem.configId,
            configItem.configVersion,
            3
        )
    }

    override fun configId(): String = configItem.configId

    fun enqueue(callback: Callback<TapManifest>) {
        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun execute(): TapManifest {
        return logic.execute()
    }

    override fun process(): TapManifest {
        val zipFile = decompress(data)
        val tManifest = convertTapManifest(zipFile)
        // An empty plugin list means convertTapManifest failed, so onConfigure and the
        // isInitializing reset are skipped.
        if (tManifest.pluginList.isNotEmpty()) {
            onConfigure(zipFile)
        }
        return tManifest
    }

    companion object {
        /** Whether [file] is the plugin's manifest, "TapManifest" by exact name. */
        @JvmStatic
        fun isTapManifest(file: File): Boolean = file.name == "TapManifest"
    }
}
