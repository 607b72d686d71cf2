package com.heytap.nearx.track.internal.record

import com.heytap.nearx.track.internal.cloudctrl.EventLevel
import com.heytap.nearx.track.internal.common.content.SessionIdHelper
import java.util.UUID

/**
 *
 * @param eventType  String，数据类型：eventType
 * @param eventId  String，事件ID
 * @param eventTime  Long，事件发生的时间
 * @param eventCount  Long，事件计数
 * @param eventInfo  String，事件包含的具体内容
 * @param sessionId  String，会话ID
 * @param eventLevel  EventLevel 事件等级
 * @param sequenceId  String，序列ID
 */
internal data class TrackBean(
    val eventType: String,
    val eventId: String,
    val eventTime: Long,
    val eventInfo: String,
    val eventCount: Long = 1L, // 事件计数
    val sessionId: String = SessionIdHelper.getSessionId(), //会话id
    var eventLevel: EventLevel = EventLevel.CORE_DATA, //事件等级
    val sequenceId: String = UUID.randomUUID().toString()//序列id
)
