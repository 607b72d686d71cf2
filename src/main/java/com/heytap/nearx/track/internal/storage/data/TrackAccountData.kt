/*
 * Maps one row of the track_account_data table. Each row holds counters between start_time and
 * end_time: a post count, successful and failed request counts, and a failure reason.
 */
package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.nearx.visulization_assist.TrackField
import com.heytap.nearx.visulization_assist.TrackSerializable

@DbEntity(tableName = "track_account_data")
data class TrackAccountData(
    var _id: Long = 0,
    @DbFiled(dbColumnName = "start_time")
    @TrackField
    var startTime: Long = 0,

    @DbFiled(dbColumnName = "end_time")
    @TrackField
    var endTime: Long = 0,

    @DbFiled(dbColumnName = "post_count")
    @TrackField
    var postCount: Long = 0,

    @DbFiled(dbColumnName = "success_request_count")
    @TrackField
    var successRequestCount: Long = 0,

    @DbFiled(dbColumnName = "fail_request_count")
    @TrackField
    var failRequestCount: Long = 0,

    @DbFiled(dbColumnName = "fail_request_reason")
    @TrackField
    var failRequestReason: String = ""

) : TrackSerializable
