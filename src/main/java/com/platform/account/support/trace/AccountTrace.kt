/*
 * Defines the key names, log tags, event ids and result values used in tracking maps, and upload()
 * sends such a map onward. Upload finds the request source from the resumed activity, falling back
 * to the last created activity and then to a default source. It reads the log tag, event id and
 * type from the map and passes them, along with the whole map, to AcTraceManager's upload.
 */
package com.platform.account.support.trace

import android.app.Activity
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.interfaces.IAcSource
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.activity.ActivityManager
import com.platform.account.base.utils.app.AppInfoUtil

object AccountTrace {

    /**
     * EventId 用于对业务的动作事件做区分
     */
    const val EVENT_ID = "event_id"

    /**
     * 事件类型
     */
    const val EVENT_TYPE = "type"

    /**
     * 消息id
     */
    const val K_MSG_ID = "msg_id"

    /**
     * 请求结果描述字段
     */
    const val K_MSG = "msg"

    /**
     * 是否成功相关字段
     */
    const val K_RESULT = "result"

    /**
     * 失败原因相关字段
     */
    const val K_FAIL_REASON = "fail_reason"


    /**
     * LogTag 用于区分每个客户端所处的模块
     */
    const val LOG_TAG = "log_tag"


    const val LOG_TAG_106 = "106"
    const val LOG_TAG_103 = "103"

    /**
     * 以下为具体的埋点编号
     */
    const val EVENT_ID_103_103002 = "103002"
    const val EVENT_ID_103_103004 = "103004"
    const val EVENT_ID_106_10607100001 = "10607100001"

    /**
     * 成功
     */
    const val V_SUCCESS = "success"

    /**
     * 失败
     */
    const val V_FAIL = "fail"

    private const val REQ_PKG = "reqpkg"
    private const val TAG = "AccountTrace"

    private fun getReqSourceByTopActivity(): AcSourceInfo {
        val activity: Activity? = ActivityManager.getResumeActivity() ?: ActivityManager.getLastCreateActivity()
        if (activity == null) {
            AccountLogUtil.w(TAG, "getReqPkgByTopActivity fail: activity is null")
            return AppInfoUtil.getDefaultSourceInfo()
        }
        // Only activities that implement IAcSource can report their source; any other activity
        // gets the default info and a warning.
        if (activity !is IAcSource) {
            AccountLogUtil.w(TAG, "getReqPkgByTopActivity fail: no source")
            return AppInfoUtil.getDefaultSourceInfo()
        }
        return activity.getSourceInfo()
    }

    fun upload(map: Map<String, String>) {
        //上传数据到通用埋点
        val reqSourceInfo = getReqSourceByTopActivity()
        // A missing log tag or event id goes on as null, while a missing type falls back to the
        // empty string.
        val lt = map[AccountTrace.LOG_TAG]
        val eventId = map[AccountTrace.EVENT_ID]
        val type = map[AccountTrace.EVENT_TYPE] ?: ""
        // The full map is passed along too, so any keys beyond these three travel with it.
        AcTraceManager.getInstance().upload(lt, eventId, type, reqSourceInfo, map)
    }
}
