package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * One entry of the event blacklist (IEventBlackEntityService): the event [eventGroup]/[eventId]
 * and the operations it is blacklisted for. Columns are read by FieldIndex position.
 */
@Keep
data class EventBlackEntity(
    @FieldIndex(index = 1)
    val eventGroup: String = "",

    @FieldIndex(index = 2)
    val eventId: String = "",

    @FieldIndex(index = 3)
    val operationBlackList: String = ""
)
