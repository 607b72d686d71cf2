package com.heytap.nearx.track.internal.cloudctrl.dao

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import com.heytap.nearx.track.internal.cloudctrl.EventLevel

/**
 * @Description: 事件规则配置
 */
@Keep
data class EventRuleConfig(
    @FieldIndex(index = 1)
    val eventType: String = "",   //事件类型

    @FieldIndex(index = 2)
    val eventId: String = "",   //事件id

    @FieldIndex(index = 3)
    val eventLevel: Int = EventLevel.CORE_DATA.value()    //事件级别
)
