package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * One event rule of the track config (IEventRuleService): for the event [eventGroup]/[eventId],
 * how it is tracked and uploaded. Applied to a TrackBean by AppHelper.applyRuleToBean. Columns are
 * read by FieldIndex position.
 */
@Keep
data class EventRuleEntity(
    @FieldIndex(index = 1)
    val eventGroup: String = "",

    @FieldIndex(index = 2)
    val eventId: String = "",

    /** Head switch bits copied to the bean's head_switch. */
    @FieldIndex(index = 3)
    val headSwitch: Long = 0L,

    @FieldIndex(index = 4)
    val trackType: Int = 0,

    /** UploadType value. */
    @FieldIndex(index = 5)
    val uploadType: Int = 0,

    /** DataType value. */
    @FieldIndex(index = 6)
    val dataType: Int = 0,

    @FieldIndex(index = 7)
    val samplingIntervals: String = "",

    /** "WIFI" limits non-realtime uploads to wifi; anything else allows every network. */
    @FieldIndex(index = 8)
    val acceptNetType: String = ""
)
