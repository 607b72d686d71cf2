/*
 * Maps one row of the track_module_config table, storing a module's url, channel, head property
 * and event property strings against its module_id column.
 */
package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * Here moduleId defaults to -1, while ModuleIdData defaults it to 0.
 */
@DbEntity(tableName = "track_module_config")
data class ModuleConfig(

    var _id: Long = 0,

    @DbFiled(dbColumnName = "module_id")
    var moduleId: Long = -1,

    @DbFiled
    var url: String = "",

    @DbFiled
    var channel: String = "",

    @DbFiled(dbColumnName = "head_property")
    var headProperty: String = "",

    @DbFiled(dbColumnName = "event_property")
    var eventProperty: String = ""
)
