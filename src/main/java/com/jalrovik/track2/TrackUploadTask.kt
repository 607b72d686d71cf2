package com.jalrovik.track2

import android.os.Handler
import com.jalrovik.balance.BalanceTracker
import com.jalrovik.crash.LogTags
import com.jalrovik.upload.TrackUploadRequest
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONObject

/**
 * Describe: 事件上传任务
 */
class TrackUploadTask(
    private val appId: Long,// appId
    uploadHost: String,// 上传地址
    extra: String?,// 上传任务信息
    trackBean: TrackBean?,// 采集事件
    remoteConfigManager: RemoteAppConfigManager // 远程配置
) {

    private val handler: Handler = TrackApi.q
    // 采集事件
    private val trackBean: TrackBean? = trackBean
    // balance 信息
    private val balanceTracker: BalanceTracker = ContextManager.a.a(appId).k_2.value
    // 上传队列
    private val uploadQueue: TrackUploadRequest = TrackUploadRequest(appId)
    private var retryCount = 0

    /**
     * Parses eventJson, passes head and body to TrackParseUtil.b only when both objects exist,
     * logs a redacted copy, then returns the parsed object; malformed JSON or any other throwable
     * yields null.
     */
    fun buildUploadPayload(nowTftTime: Long, eventJson: String?): JSONObject? {
        return try {
            val jsonObj = JSONObject(eventJson)
            val head = jsonObj.optJSONObject("head")
            val body = jsonObj.optJSONObject("body")

            if (head != null && body != null) {
                // optLong gives 0 when body has no head_switch or the value isn't numeric.
                val headSwitch = body.optLong("head_switch")
                TrackParseUtil.b(appId, head, nowTftTime, headSwitch)
            }

            // 日志中去掉设备相关字段
            val json = JSONObject(jsonObj.toString()).apply {
                // Removal works on a copy re-parsed from jsonObj's text, so the returned jsonObj
                // keeps these fields; a missing head makes optJSONObject null and skips removal.
                optJSONObject("head")?.apply {
                    remove("\$client_id")
                    remove("\$app_uuid")
                    remove("\$carrier")
                    remove("\$rom_version")
                }
            }

            // A null trackBean logs the dataType as null.
            LogTags.logger.b(
                "TrackUpload",
                "appId=[${appId}], dataType=[${trackBean?.data_type}] dataJson=$json"
            )
            // Returns the unredacted object, not the logged copy.
            jsonObj
        } catch (t: Throwable) {
            // The error goes out under a different tag than the success log.
            LogTags.logger.d("TrackUploadWithTrackBeanTask", LogTags.stackTraceString(t))
            // Null tells the caller no payload could be built.
            null
        }
    }
}
