package com.heytap.httpdns.whilteList

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * A host on the HTTP DNS white list (only listed hosts are resolved through HTTP DNS), as kept in
 * the domain_white table.
 */
@DbEntity(tableName = "domain_white")
data class DomainWhiteEntity(
    @DbFiled
    var host: String = ""
)
