/*
 * Maps one row of the track_module_config table to a Kotlin data class.
 */
package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

@DbEntity(tableName = "track_module_config")
data class ModuleConfig(

    var _id: Long = 0,

    @DbFiled
    var moduleId: Long = -1,

    @DbFiled
    var url: String = "",

    @DbFiled
    var channel: String = "",

    @DbFiled
    var headProperty: String = "",

    @DbFiled
    var eventProperty: String = ""
)
