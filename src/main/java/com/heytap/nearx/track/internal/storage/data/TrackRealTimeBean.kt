/*
 * Maps one row of the track_realtime table. Every property except _id is marked as a stored
 * column. All properties override ITrackMetaBean, so code written against that interface can read
 * and write these rows.
 */
package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * Defaults of 0 and empty strings let the entity be created with no arguments before its columns
 * are filled in.
 */
@DbEntity(tableName = "track_realtime")
data class TrackRealTimeBean(override var _id: Long = 0,
                             @DbFiled override var eventType: String = "",
                             @DbFiled override var eventId: String = "",
                             @DbFiled override var eventTime: Long = 0,
                             @DbFiled override var eventCount: Long = 0,
                             @DbFiled override var appVersion: String = "",
                             @DbFiled override var access: String = "",
                             @DbFiled override var sequenceId: String = "",
                             @DbFiled override var uploadTryCount: Long = 0,
                             @DbFiled override var sessionId: String = "",
                             @DbFiled override var eventInfo: String = "",
                             @DbFiled override var eventExtField: String = ""


) : ITrackMetaBean
