/*
 * Cloud config row whose FieldIndex numbers bind each column to a field; absent columns keep their
 * defaults.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class EventBlackConfig(
    @FieldIndex(index = 1)
    val eventType: String = "",   //事件类型

    @FieldIndex(index = 2)
    val eventId: String = "",   //事件id

    @FieldIndex(index = 3)
    val operationBlackList: String = ""
)
