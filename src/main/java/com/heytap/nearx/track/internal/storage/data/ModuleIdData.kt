/*
 * Maps one track_module_ids row: a module id with creation and update times.
 */
package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * Every property defaults to zero.
 */
@DbEntity(tableName = "track_module_ids")
data class ModuleIdData(

    var _id: Long = 0,

    @DbFiled
    var moduleId: Long = 0,

    @DbFiled
    var createTime: Long = 0,

    @DbFiled
    var updateTime: Long = 0
)
