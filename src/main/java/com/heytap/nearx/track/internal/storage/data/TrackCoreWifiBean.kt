package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * Track events information storage table. Core with wifi.
 *
 */
@DbEntity(tableName = "track_core_wifi")
data class TrackCoreWifiBean(

    // id
    override var _id: Long = 0L,

    @DbFiled
    // 事件类型
    override var eventType: String = "",

    @DbFiled
    // 事件id
    override var eventId: String = "",

    @DbFiled
    // 事件产生时间
    override var eventTime: Long = 0L,

    @DbFiled
    // 事件次数
    override var eventCount: Long = 0L,

    @DbFiled
    // 版本号
    override var appVersion: String = "",

    @DbFiled
    override var access: String = "",

    @DbFiled
    // 事件序列号
    override var sequenceId: String = "",

    @DbFiled
    // 事件尝试上报次数
    override var uploadTryCount: Long = 0L,

    @DbFiled
    // session id
    override var sessionId: String = "",

    @DbFiled
    override var eventInfo: String = "",

    @DbFiled
    override var eventExtField: String = ""

) : ITrackMetaBean
