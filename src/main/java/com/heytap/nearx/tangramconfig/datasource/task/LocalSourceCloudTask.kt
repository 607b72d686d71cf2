package com.heytap.nearx.tangramconfig.datasource.task

import com.jalrovik.security.SignatureVerifier
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.io.File
import java.io.InputStream

/**
 * @Description: 根据给定的assets下的文件名,如果有本地 assets 下的配置文件则重写本地缓存（两方都得验证一次，验证正确后将本地的抽取为assets下的重写缓存数据）
 */
internal class LocalSourceCloudTask(
    private val dirConfig: DirConfig,
    private val inputStream: InputStream,
    private val publicKey: String = "",
    private val trace: (String) -> ConfigTrace
) : ICloudStepTask<InputStream, SourceDownRet> {

    /**
     * Empty until the stream header has been parsed in checkAndCopyStream.
     */
    private var configId = ""

    private val logic: RealExecutor<InputStream, SourceDownRet> by lazy {
        RealExecutor(this)
    }

    override fun configId(): String {
        return configId
    }

    /**
     * 检查并且copy到临时的文件
     * stream 将会被关闭，不可再使用
     */
    private fun checkAndCopyStream(stream: InputStream?): ConfigTrace? {
        // use closes the stream on every path, so the InputStream cannot be reused after
        // process().
        stream.use { input ->
            try {
                if (input != null) {
                    return input.toSource().toBuffer().run {
                        // 跳过两个未使用的头部字段
                        readShort()
                        readShort()
                        val headerLength = readInt()
                        val configIdLength = readShort()
                        val configIdBytes = readByteArray(configIdLength.toLong())
                        val configVersion = readInt()
                        val configType = readByte().toInt()
                        // headerLength counts the id length field (2), id bytes, version (4) and
                        // type (1); the rest is the signature. E.g. headerLength 100 with a 10
                        // byte id leaves 83 signature bytes.
                        val sign = readByteArray((headerLength - 2 - configIdLength - 5).toLong())
                        // Everything after the header is the config body that the signature must
                        // verify.
                        val config = readByteArray()
                        close()
                        configId = String(configIdBytes, Charsets.UTF_8)
                        return@run when {
                            // 1.如果version已经被读取过并且存储下来了
                            dirConfig.isAssetsHandled(configId, configVersion) -> null
                            else -> {
                                // 2.判断已经下载的版本是否过高
                                val existsConfigVersion = dirConfig.configVersion(configId)
                                val existsPath = dirConfig.filePath(configId, existsConfigVersion, configType)
                                // A stored version at least as new as the asset wins, but only if
                                // its file is still on disk.
                                if (existsConfigVersion >= configVersion && File(existsPath).exists()) {
                                    // 已经存在的版本高于assets,直接使用已有版本
                                    trace(configId).apply {
                                        this.configType = configType
                                        this.configVersion = existsConfigVersion
                                        this.configPath = existsPath
                                    }
                                    // The trace is built for the existing version but null is
                                    // still returned, so process() reports invalid data.
                                    null
                                } else {
                                    // 3.验证assets下的文件数据
                                    if (!SignatureVerifier.verify(publicKey, config, sign)) {
                                        null
                                    } else {
                                        // 4.根据验证通过的资源来写tmp文件
                                        val filePath = dirConfig.filePath(configId, configVersion, suffix = "temp_config")
                                        File(filePath).toSink().toBuffer().also {
                                            it.write(config)
                                            it.flush()
                                            it.close()
                                        }
                                        // 写入成功后将数据同步回调出去
                                        trace(configId).apply {
                                            this.configType = configType
                                            this.configVersion = configVersion
                                            this.configPath = filePath
                                            // Marks the asset version handled only after the temp
                                            // file has been written.
                                            this.dirConfig.markAssetsHandled(configId, configVersion)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (e: Exception) {
                // Any parse, IO or verify failure yields null, which process() turns into an
                // invalid result.
                return null
            }
        }
        return null
    }

    fun enqueue(callback: Callback<SourceDownRet>) {
        logic.enqueue(callback)
    }

    fun execute(): SourceDownRet {
        return logic.execute()
    }

    override fun process(): SourceDownRet {
        // A null trace maps to isDataValid false with an empty path and no updateConfig.
        return checkAndCopyStream(inputStream)?.let {
            SourceDownRet(
                    true, it.configPath, ConfigData(it.configId, it.configType, it.configVersion)
            )
        } ?: SourceDownRet(isDataValid = false, tempConfigFile = "", updateConfig = null)
    }


}
