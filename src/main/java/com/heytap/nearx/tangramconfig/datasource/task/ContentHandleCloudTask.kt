/*
 * Turns an UpdateConfigItem's inline content into a compressed temporary file and wraps the result
 * as a SourceDownRet for the next step. execute hands the task to a ContentHandleExecutor, which
 * is a RealExecutor; process writes the content through writeToFile and pairs the returned path
 * with a ConfigData built from the same item. The item's config_code, type, version and
 * config_version must be non-null, because each is read with a non-null assertion and a null one
 * throws.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.util.Log
import com.jalrovik.security.SignatureVerifier
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.ZipUtility
import okio.ByteString
import java.io.File

class ContentHandleCloudTask(
        private val dirConfig: DirConfig,
        private val stat: TaskStat? = null,
        private val configItem: UpdateConfigItem,
        private val publicKey: String = ""
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    /**
     * Built on first use, so the executor wraps this fully constructed task; execute delegates to
     * it.
     */
    private val logic by lazy { ContentHandleExecutor(this) }

    private fun checkAndCopyFile(tempFile: String?): kotlin.Pair<Boolean, String?> {
        var fCopy: File
        try {
          if (tempFile != null){
              Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 1")
              stat?.setStep(1)
              val tempF = File(tempFile).toSource().toBuffer()
              Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 000")
              // file header
              tempF.readShort()
              tempF.readShort()
              val fileSize = tempF.readInt()
              val sigSize = tempF.readShort()
              val sigName = tempF.readByteArray(sigSize.toLong())
              val configContentSize = tempF.readInt()
              val versionCode = tempF.readByte()
              // signature bytes left after the header fields
              val sigContentSize = fileSize - 2 - sigSize - 1 - 4
              val sigContent = tempF.readByteArray(sigContentSize.toLong())
              // the remaining bytes are the config payload
              val dataContent = tempF.readByteArray()
              tempF.close()
              Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 111")
              if (!SignatureVerifier.verify(publicKey, dataContent, sigContent)) {
                  stat?.setStep(-101)
                  stat?.onException(
                          IllegalArgumentException("\u914d\u7f6e\u9879\u6587\u4ef6\u5934\u90e8\u7b7e\u540d\u6821\u9a8c\u5931\u8d25....\u8bf7\u68c0\u67e5\u4e0b\u8f7d\u914d\u7f6e\u9879\u6587\u4ef6\u662f\u5426\u6b63\u5e38")
                  )
                  return kotlin.Pair(false, null)
              }

              Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 222")

              val fileName = dirConfig.filePath(configId(), configContentSize, suffix = "temp_config")
              Log.e("CloudConfig", "checkAndCopyFile configFileName : $fileName")
              fCopy = File(fileName)
              val bos = fCopy.toSink().toBuffer()
              bos.write(dataContent)
              bos.flush()
              bos.close()
              File(tempFile).delete()
              Log.e("CloudConfig", "checkAndCopyFile 111 configFileName : $fileName")
              return kotlin.Pair(true, fileName)
          } else {
              return kotlin.Pair(false, null)
          }
        } catch (e: Exception) {
            Log.e("CloudConfig", "checkAndCopyFile Exception : $e")
            stat?.onException(e)
        }

        return kotlin.Pair(false, null)
    }

    /**
     * Identifies the task by its config code rendered as a string.
     */
    override fun configId() = configItem.config_code.toString()

    fun execute() = logic.execute()

    /**
     * Writes the whole ByteString to filePath through a buffered sink; use closes the sink even
     * when the write throws.
     */
    fun writeByteStringToFile(byteString: ByteString, filePath: String) {
        val file = File(filePath)
        val sink = file.toSink().toBuffer()
        sink.use { it.write(byteString) }
    }

    /**
     * Stages content in two files named from config_code and version. The raw bytes go to the
     * temp_un_file path, ZipUtility then compresses that file into the temp_file path, and the raw
     * file is removed. The result is always true with the temp_file path; a failed write or
     * compression surfaces as a thrown exception, never as false.
     */
    internal fun writeToFile(content:ByteString): kotlin.Pair<Boolean, String>{
        val unFileName = dirConfig.filePath(configItem.config_code!!, configItem.version!!, suffix = "temp_un_file")
        val fileName = dirConfig.filePath(configItem.config_code!!, configItem.version!!, suffix = "temp_file")
        Log.e("CloudConfig", "writeToFile configFileName : $fileName")
        Log.e("CloudConfig", "writeToFile content : $content")
        Log.e("CloudConfig", "writeToFile content.toByteArray() : ${content.toByteArray()}")
        val file = File(unFileName)
        val bos = file.toSink().toBuffer()
        // The sink must be closed before zipping so that all buffered content is on disk when
        // ZipUtility reads the file.
        bos.use { it.write(content) }
        ZipUtility.zipFile(file, fileName)
        if (file.exists()) file.delete()

        val newFile = File(fileName)
        if (newFile.exists()){
            Log.e("CloudConfig", "checkAndCopyFile ${newFile.exists()}")
        }
        return kotlin.Pair(true, fileName)
    }

    /**
     * Runs the staging step and builds the result. The flag and path come from writeToFile, and
     * the ConfigData's content is the ByteString's toString text, or an empty string when the item
     * has no content.
     */
    override fun process(): SourceDownRet {
        val (ret, filePath) = writeToFile(configItem.content)
        return SourceDownRet(
                ret,
                filePath,
                ConfigData(
                        configItem.config_code!!,
                        configItem.type!!,
                        configItem.version!!,
                        configItem.config_version!!,
                        if(configItem.content == null)"" else configItem.content!!.toString()
        ))
    }
}
