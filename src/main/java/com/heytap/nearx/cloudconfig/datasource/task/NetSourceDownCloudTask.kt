/*
 * Downloads a config item's file over HTTP, checks the signature carried in its binary header, and
 * hands back a SourceDownRet describing the result. process runs downloadFile first and passes the
 * saved path into checkAndCopyFile, so a failed download (a null path) comes back as an unsigned
 * result rather than an exception. Failures inside these two steps are reported to stat and turned
 * into a null path or a false flag. enqueue and execute pass the work to a lazily created
 * NetSourceDownCloudTaskLogic.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import com.jalrovik.security.SignatureVerifier
import com.heytap.nearx.net.IRequest as HttpRequest
import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.stat.TaskStat
import com.heytap.nearx.net.ICloudHttpClient
import java.io.File

/**
 * @Description 下载 ConfigItem 中的下载文件并验签
 */
internal class NetSourceDownCloudTask (
    private val dirConfig: DirConfig,
    private val client: ICloudHttpClient,
    private val stat: TaskStat? = null,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = "",
    private val retryTimeOut: Int = 30000
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    /**
     * Built with toString on a nullable config_code, so a null code gives the text "null" instead
     * of throwing.
     */
    override fun configId() = configItem.config_code.toString()

    /**
     * Byte widths of header fields that fall inside the length counted by configTotalLen;
     * checkAndCopyFile subtracts them to size the signature block.
     */
    companion object {
        const val CONFIG_CODE_LEN_BYTES = 2
        const val CONFIG_CODE_VERSION_BYTES = 4
        const val CONFIG_TYPE_BYTES = 1
    }

    /**
     * Created on the first enqueue or execute call, so constructing the task does no work yet.
     */
    private val logic by lazy {
        NetSourceDownCloudTaskLogic(this)
    }

    fun enqueue(callback: Callback<SourceDownRet>) = logic.enqueue(callback)

    fun execute() = logic.execute()

    /**
     * 将通过验签的数据文件 原数据 复制到 临时文件 并删除 可能被修改的文件
     * @param filePath String
     * @return Pair<Boolean, String?>
     */
    private fun checkAndCopyFile(filePath: String?): Pair<Boolean, String?> {
        try {
            if(filePath != null){
                // A null filePath means the download failed; it skips straight to the false result
                // without recording anything more.
                stat?.setStep(1)
                val safeSource = File(filePath).toSource().toBuffer()
                var configVersion = 0
                var signData = ByteArray(0)
                var configBody = ByteArray(0)
                try {
                    //configCode
                    safeSource.readShort()
                    //configItem
                    safeSource.readShort()
                    val configTotalLen = safeSource.readInt()
                    //sigData.size
                    val signLen = safeSource.readShort()
                    // The signLen bytes read here are discarded.
                    safeSource.readByteArray(signLen.toLong())
                    configVersion = safeSource.readInt()
                    safeSource.readByte()
                    // What configTotalLen covers beyond these fields is taken as the signature,
                    // e.g. configTotalLen 100 and signLen 20 give 100 - 2 - 20 - 4 - 1 = 73 bytes;
                    // every byte after that is the body.
                    signData = safeSource.readByteArray((configTotalLen - CONFIG_CODE_LEN_BYTES - signLen - CONFIG_CODE_VERSION_BYTES - CONFIG_TYPE_BYTES).toLong())
                    configBody = safeSource.readByteArray()
                } finally {
                    safeSource.close()
                }
                // Only the body is checked against signData; on success the body alone is written
                // to a temp_config path built from this item's id and the version read from the
                // header, and the downloaded file is deleted.
                if (SignatureVerifier.verify(publicKey, configBody, signData)) {
                    val tempDataPath = dirConfig.filePath(configId(), configVersion, suffix = "temp_config")
                    val hashSink = File(tempDataPath).toSink().toBuffer()
                    try {
                        hashSink.write(configBody)
                        hashSink.flush()
                    } finally {
                        hashSink.close()
                    }
                    File(filePath).delete()
                    return Pair(true ,tempDataPath)
                } else {
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                }
            }
        } catch (e: Exception) {
            stat?.onException(e)
        }
        return Pair(false, null)
    }

    /**
     * 下载更新文件
     */
    private fun downloadFile(): String? {
        try {
            val url = configItem.url
            if (url != null) {
                stat?.setStep(0)
                val builder = HttpRequest.Builder()
                builder.url(url)
                // The timeout is capped at 30000, e.g. 45000 becomes 30000 while 10000 is kept as
                // is.
                builder.timeout(
                    if (retryTimeOut > 30000)
                         30000
                    else
                        retryTimeOut
                )
                val request = builder.build()
                val response = client.execute(request)
                // Any status other than 200 returns null without recording an exception.
                if (response.code == 200) {
                    // The !! calls throw when code or version is null; the catch below records
                    // that and the method returns null.
                    val tempFilePath = dirConfig.filePath(configItem.config_code!!, configItem.version!!, suffix = "temp_file")
                    val buffer = File(tempFilePath).toSink().toBuffer()
                    try {
                        // When the body is null nothing is written, but the path is still returned
                        // as a successful download.
                        response.body.invoke()?.let { buffer.write(it) }
                        buffer.flush()
                    } finally {
                        buffer.close()
                    }
                    return tempFilePath
                }
            }
        } catch (e: Exception) {
            stat?.onException(e)
        }
        return null
    }

    /**
     * The ConfigData is built from configItem even when download or verification failed, and its
     * !! calls throw here, outside any catch, if code, type or version is null.
     */
    override fun process(): SourceDownRet {
        val filePath = downloadFile()
        val (isSign,tempFilePath) = checkAndCopyFile(filePath)
        return SourceDownRet(
            isSign,
            tempFilePath,
            ConfigData(configItem.config_code!!, configItem.type!!, configItem.version!!)
        )
    }
}
