package com.heytap.httpdns.domainUnit

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * The DNS unit set the server assigned to a host, as kept in the domain_unit table: the set name,
 * when it expires (ms, 0 = no expiry given), the host, and the aug and adg values the request was
 * made with. One row per host and aug.
 */
@DbEntity(tableName = "domain_unit")
data class DomainUnitEntity(
    @DbFiled
    var dnUnitSet: String = "",
    @DbFiled
    var expiredTime: Long = 0L,
    @DbFiled
    var host: String = "",
    @DbFiled
    var aug: String? = "",
    @DbFiled
    var adg: String? = ""
)
