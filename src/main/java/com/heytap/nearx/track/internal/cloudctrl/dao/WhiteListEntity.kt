/*
 * Whitelist row read from cloud config: viewId and operationId form the lookup key, while
 * eventType, eventId and extend become the reported event info.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class WhiteListEntity(
    @FieldIndex(index = 1)
    val viewId: String = "",   //控件id

    @FieldIndex(index = 2)
    val operationId: String = "",   //操作id

    @FieldIndex(index = 3)
    val eventType: String = "",

    @FieldIndex(index = 4)
    val eventId: String = "",

    @FieldIndex(index = 5)
    val extend: String = ""
)
