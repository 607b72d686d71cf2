package com.heytap.nearx.track.internal.upload.task.dao

import android.content.Context
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.isCtaOpen
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.upload.net.RequestHelper
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uploads the stored events of one module and one table (the [getClassType] bean) in batches of
 * at most [BATCH_SIZE], oldest first. Each batch is sent as {"head": common head, "body": [events]}
 * to the module's upload URL (else the cloud-configured host), after the health checker allows
 * it. Sent events are removed; on failure their try count is raised. The task ends (endTask) once
 * the table is empty, an upload is refused or fails, or [isCanUpload] is false.
 */
internal abstract class BaseUploadTask<T : ITrackMetaBean>(val moduleId: Long) : QueueTask.TaskRunnable() {

    val context: Context = GlobalConfigHelper.application

    /** The bean class whose table this task uploads. */
    abstract fun getClassType(): Class<T>

    /** Base rule: uploads are allowed only once the app has switched network requests on (CTA). */
    open fun isCanUpload(): Boolean = isCtaOpen

    override fun run() {
        if (!isCanUpload()) {
            logger.d(TAG, "moduleId=[$moduleId], ${getClassType().simpleName} upload not allowed now")
            endTask()
            return
        }
        SDKConfigService.instance.getUploadHost(object : TimeoutObserver<String>("") {
            override fun call(data: String) {
                TrackContext[moduleId].getConfig { config ->
                    uploadBatch(0L, config?.url, data)
                }
            }
        })
    }

    private fun uploadBatch(startIndex: Long, uploadUrl: String?, uploadHost: String) {
        val dbIo = TrackDbManager.instance.getModuleTrackDbIO(moduleId)
        dbIo.queryTrackMetaBeanList(startIndex, BATCH_SIZE, getClassType()) { list ->
            if (list.isNullOrEmpty()) {
                endTask()
                return@queryTrackMetaBeanList
            }
            TrackContext[moduleId].healthChecker.applyForUpload(list.size, uploadHost) { isAllow ->
                if (!isAllow) {
                    logger.d(TAG, "moduleId=[$moduleId], upload refused by health checker")
                    endTask()
                    return@applyForUpload
                }
                TrackParseUtil.packCommonHead(moduleId) { head ->
                    val sent = send(head, list, uploadUrl, uploadHost)
                    if (sent) {
                        dbIo.removeTrackMetaBeanList(list) {
                            // A full batch means more rows may wait; go on after the last id sent.
                            if (list.size >= BATCH_SIZE) {
                                uploadBatch(list.maxOf { it._id } + 1, uploadUrl, uploadHost)
                            } else {
                                endTask()
                            }
                        }
                    } else {
                        dbIo.updateUploadtryCount(list) { endTask() }
                    }
                }
            }
        }
    }

    private fun send(head: JSONObject, list: List<T>, uploadUrl: String?, uploadHost: String): Boolean {
        return try {
            val body = JSONArray()
            list.forEach { body.put(TrackParseUtil.convertToJsonByDbFiled(it)) }
            val content = JSONObject().put("head", head).put("body", body).toString()
            val response = RequestHelper.uploadTrackData(uploadUrl, uploadHost, moduleId, content)
            logger.d(TAG, "moduleId=[$moduleId], upload ${list.size} ${getClassType().simpleName}, code=[${response.code}]")
            response.isSuccess
        } catch (e: Exception) {
            logger.e(TAG, "moduleId=[$moduleId], upload error=[${e.getStackMsg()}]")
            false
        }
    }

    companion object {
        private const val TAG = "BaseUploadTask"

        /** Most events sent in one request. */
        const val BATCH_SIZE = 100
    }
}
