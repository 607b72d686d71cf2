/*
 * Downloads one config item's file over HTTP, checks the signature in its binary header and keeps
 * only the verified body. process runs downloadFile and then checkAndCopyFile: the first writes
 * the raw response to a "temp_file" path, and the second parses that file, verifies it and
 * rewrites the body to a "temp_config" path. The outcome and the item's metadata are returned as a
 * SourceDownRet. enqueue and execute hand the work to a lazily built NetSourceDownCloudTaskLogic.
 * stat records step numbers and exceptions along the way.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.jalrovik.security.SignatureVerifier
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.io.IOException

/**
 * 该类主要是下载配置文件，下载完成后放到本地配置文件夹中。
 */
class NetSourceDownCloudTask(
    private val dirConfig: DirConfig,
    private val client: ICloudHttpClient,
    private val stat: TaskStat? = null,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = "",
    private val retryTimeOut: Int = 30000
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    /**
     * Created on first use, so a task that only calls process never builds it.
     */
    private val logic by lazy { NetSourceDownCloudTaskLogic(this) }

    /**
     * Byte widths of header fields; the signature length is derived by subtracting them from the
     * header's content length.
     */
    companion object {
        const val CONFIG_CODE_LEN_BYTES = 2
        const val CONFIG_CODE_VERSION_BYTES = 4
        const val CONFIG_TYPE_BYTES = 1
    }

    /**
     * Returns (true, path of the verified body) on success. It returns (false, null) when tempFile
     * is null, the signature check fails or any read or write throws. Failures are reported
     * through stat, not rethrown.
     */
    private fun checkAndCopyFile(tempFile: String?): Pair<Boolean, String?> {
        tempFile?.let {
            var openSource: java.io.Closeable? = null
            try {
                stat?.setStep(1)
                val source = File(tempFile).toSource().toBuffer()
                openSource = source
                // The two leading shorts are read only to advance past them.
                source.readShort()
                source.readShort()
                // 去掉前面的两个短长度
                val contentLen = source.readInt()
                // APP公钥长度
                val publicKeyLen = source.readShort()
                // The embedded key is read to move the cursor past it; verification uses the
                // constructor's publicKey instead.
                val publicKeyContent =
                    source.readByteArray(publicKeyLen.toLong())
                // 版本号（4字节）、类型（1字节）
                val signType = source.readInt()
                // Skips the one-byte type field.
                source.readByte()
                // 签名长度
                val signLen = (contentLen - CONFIG_CODE_LEN_BYTES - publicKeyLen - CONFIG_TYPE_BYTES - CONFIG_CODE_VERSION_BYTES)
                val signature = source.readByteArray(signLen.toLong())
                // Everything after the signature is the payload that is verified and kept.
                val realContent = source.readByteArray()
                source.close()
                val isTrue = SignatureVerifier.verify(publicKey, realContent, signature)
                if (!isTrue) {
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                    return Pair(false, null)
                }
                // The value read as signType takes the place of the version in the output path.
                val filePath = dirConfig.filePath(
                    configId(),
                    signType,
                    suffix = "temp_config"
                )
                val writeFile = File(filePath).toSink().toBuffer()
                try {
                    writeFile.write(realContent)
                    writeFile.flush()
                } finally {
                    writeFile.close()
                }
                // The raw download is removed only after the body has been written out.
                File(tempFile).delete()
                return Pair(true, filePath)
            } catch (e: Exception) {
                // Closes the buffer if the exception came before the explicit close.
                runCatching { openSource?.close() }
                stat?.onException(e)
            }
        }
        return Pair(false, null)
    }

    /**
     * Returns the temp file path, or null when the item has no url, the response is not a success,
     * or an exception is thrown.
     */
    private fun downloadFile(): String? {
        try {
            configItem.url?.let {
                stat?.setStep(0)
                // The second timeout is capped at 30000: a retryTimeOut of 45000 becomes 30000,
                // while 20000 is kept as is.
                val build = IRequest.Builder().url(it).setTimeOut(
                    10000,
                    if (retryTimeOut > 30000) 30000 else retryTimeOut,
                    -1
                ).build()
                val response = client.sendRequest(build)
                if (response.isSuccess) {
                    // Throws if config_code or version is null; the catch below turns that into a
                    // null result.
                    val tempFile = dirConfig.filePath(
                        configItem.config_code!!,
                        configItem.version!!,
                        suffix = "temp_file"
                    )
                    val writeFile = File(tempFile).toSink().toBuffer()
                    try {
                        // A null body still leaves an empty temp file, and its path is returned.
                        response.body()?.let { byte ->
                            writeFile.write(byte)
                        }
                        writeFile.flush()
                    } finally {
                        writeFile.close()
                    }
                    return tempFile
                }
            }
        } catch (e: Exception) {
            stat?.onException(e)
        }
        return null
    }

    override fun configId(): String = configItem.config_code.toString()

    fun enqueue(callback: Callback<SourceDownRet>) {
        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun execute(): SourceDownRet {
        return logic.execute()
    }

    override fun process(): SourceDownRet {
        // A null from downloadFile flows straight into checkAndCopyFile, which then yields (false,
        // null).
        val (result, filePath) = checkAndCopyFile(downloadFile())
        // The metadata fields are force-unwrapped, so a null code, type, version or config_version
        // throws out of process even after a successful download; a null content becomes an empty
        // string.
        return SourceDownRet(
            result, filePath, ConfigData(
                configItem.config_code!!,
                configItem.type!!,
                configItem.version!!,
                configItem.config_version!!,
                configItem.content?.toString() ?: ""
            )
        )
    }
}
