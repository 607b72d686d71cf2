/*
 * Turns a verified download into an unpacked plugin directory and a checked TapManifest. process
 * calls decompress, which gunzips the temp config file into an intermediate file and unzips that
 * into the item's target directory; convertTapManifest then reads the manifest from that directory
 * and checks every other file's MD5 against it, and onConfigure runs only when the manifest lists
 * plugins. decompress sets isInitializing and onConfigure clears it, so the flag stays set after a
 * run whose checks fail. Validation failures yield a fresh TapManifest rather than an exception.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.api.IFilePath
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.TapManifest
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.stat.TaskStat
import com.heytap.nearx.cloudconfig.util.md5
import com.heytap.nearx.cloudconfig.util.unzip
import java.io.File
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class PluginFileHandlerCloudTask (
    private val dirConfig: IFilePath,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, TapManifest> {

    override fun configId() = configItem.configId

    private val logic by lazy {
        PluginFileHandlerCloudTaskLogic(this)
    }

    fun enqueue(callback: Callback<TapManifest>) = logic.enqueue(callback)

    fun execute() = logic.execute()

    /**
     * Set by the first decompress through compareAndSet and cleared only in onConfigure.
     */
    private var isInitializing = AtomicBoolean()

    /**
     * Read lazily from data.updateConfig, so a null updateConfig throws the first time configId or
     * either path helper is called.
     */
    private val configItem: ConfigData by lazy {
        data.updateConfig!!
    }

    /**
     * 解压缩
     */
    private fun decompress(data: SourceDownRet): File {
        val outputFilePath = configName()
        val outputFileDir = File(outputFilePath)
        val zipFileDir = File(zipFileName())
        // The target directory is created even when the data is invalid, so convertTapManifest
        // still receives an existing directory in that case.
        if (!zipFileDir.exists()) {
            zipFileDir.mkdirs()
        }
        if (data.isDataValid) {
            stat?.setStep(2)
            // When the flag was already set and the intermediate file still exists, the new temp
            // file is deleted and the intermediate file, not the target directory, is returned;
            // convertTapManifest then sees no directory and returns a fresh TapManifest.
            if (!isInitializing.compareAndSet(false, true) && outputFileDir.exists()) {
                val tempConfigFile = File(data.tempConfigFile)
                if (tempConfigFile.exists()) {
                    tempConfigFile.delete()
                }
                return outputFileDir
            }
            try {
                val decompressSink = outputFileDir.toSink().toBuffer()
                try {
                    val hashSource = File(data.tempConfigFile!!).toSource().toGzip()
                    try {
                        decompressSink.writeAll(hashSource)
                        decompressSink.flush()
                    } finally {
                        hashSource.close()
                    }
                } finally {
                    decompressSink.close()
                }
                // The temp file is deleted once its contents are gunzipped; the intermediate file
                // is kept when unzip reports failure.
                File(data.tempConfigFile).delete()

                if (unzip(outputFileDir, zipFileDir, stat)) {
                    outputFileDir.delete()
                }
            } catch (e: Exception) {
                // Exceptions are only recorded here; the target directory is still returned and
                // its contents decide the manifest result.
                stat?.onException(e)
            }
        }
        return zipFileDir
    }

    private fun convertTapManifest(outputDir: File): TapManifest {
        val tapManifest: TapManifest
        val pluginInfoMD5List = CopyOnWriteArrayList<String>()
        if (outputDir.exists() && outputDir.isDirectory) {
            // 读取TapManifest并验证
            val manifest =  outputDir.listFiles { file ->
                file.name == "TapManifest"
            }?.firstOrNull()
            val manifestBytes = if (manifest?.canRead() == true ) manifest.readBytes() else null
            // A missing, unreadable or empty manifest file falls back to a default TapManifest
            // instead of failing to decode.
            tapManifest = if (manifestBytes != null && manifestBytes.isNotEmpty()) TapManifest.ADAPTER.decode(manifestBytes) else TapManifest()
            if (tapManifest.pluginList.isNullOrEmpty()) {
                return TapManifest()
            }
            for (pluginInfo in tapManifest.pluginList) {
                // A single plugin without an MD5 rejects the whole manifest.
                if (pluginInfo.md5.isNullOrEmpty()) {
                    stat?.onException(RuntimeException("TapManifest中${pluginInfo.pluginName}插件文件MD5值为空...请检查TapManifest文件!"))
                    return TapManifest()
                } else {
                    pluginInfoMD5List.add(pluginInfo.md5!!)
                }
            }
            // Every file other than the manifest must match some listed MD5; the return inside the
            // lambda is a non-local return from convertTapManifest, so one mismatch ends the
            // check. The match goes only from files to the list, so a listed MD5 with no matching
            // file still passes.
            outputDir.listFiles()?.filter { it.name != "TapManifest" }?.forEachIndexed { _, pluginFile ->
                val pluginInnerFileMD5 = md5(pluginFile)
                if (!pluginInfoMD5List.contains(pluginInnerFileMD5)) {
                    stat?.setStep(-6)
                    stat?.onException(RuntimeException("${pluginFile.name}文件MD5值校验失败，${pluginFile.name} MD5：${pluginInnerFileMD5} PluginInfo MD5：${pluginInfoMD5List} ...请检查插件文件！"))
                    return TapManifest()
                }
            }
        } else {
            return TapManifest()
        }
        return tapManifest
    }

    /**
     * 配置文件回调
     */
    private fun onConfigure(outputDir: File) {
        if (outputDir.exists()) {
            stat?.setStep(3)
            // Only SQLException is caught here; any other exception propagates out of process.
            try {
                outputDir.setWritable(true)
                // Clearing the flag lets the next decompress unpack again instead of returning
                // early.
                isInitializing.set(false)
                if (outputDir.canRead()) {
                    stat?.setStep(4, outputDir.absolutePath)
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }

    /**
     * Path of the intermediate gunzip output, keyed by configId plus a _plugin_temp suffix and the
     * config version.
     */
    private fun configName(): String = dirConfig.filePath((configItem.configId + "_plugin_temp"), configItem.configVersion, 2)

    private fun zipFileName(): String = dirConfig.filePath(configItem.configId, configItem.configVersion, 3)

    override fun process(): TapManifest {
        val outputDir = decompress(data)
        val tapManifest = convertTapManifest(outputDir)
        // onConfigure, and with it the reset of isInitializing, happens only when the returned
        // manifest lists plugins.
        if (tapManifest.pluginList.isNotEmpty()) {
            onConfigure(outputDir)
        }
        return tapManifest
    }
}
