/*
 * Maps one row of the track_module_ids table, which pairs a module id with create and update
 * times, each a Long defaulting to 0.
 */
package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

@DbEntity(tableName = "track_module_ids")
data class ModuleIdData(

    var _id: Long = 0,

    @DbFiled(dbColumnName = "module_id")
    var moduleId: Long = 0,

    @DbFiled(dbColumnName = "create_time")
    var createTime: Long = 0,

    @DbFiled(dbColumnName = "update_time")
    var updateTime: Long = 0
)
