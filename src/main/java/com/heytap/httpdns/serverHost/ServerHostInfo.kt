package com.heytap.httpdns.serverHost

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * One address of the HTTP DNS server, as kept in the server_host table: the preset host it was
 * resolved for and the carrier, the server host (name or IP), port, scheme, weight, and the time
 * (ms) after which it must be fetched again.
 */
@DbEntity(tableName = "server_host")
data class ServerHostInfo(
    @DbFiled
    var presetHost: String = "",
    @DbFiled
    var carrier: String = ""
) {
    @DbFiled
    var host: String? = ""

    @DbFiled
    var port: Int = 0

    @DbFiled
    var scheme: String = "http"

    @DbFiled
    var weight: Int = 0

    @DbFiled
    var expiredAt: Long = 0L

    /** A usable entry has a host and has not expired yet. */
    fun isValid(): Boolean = !host.isNullOrEmpty() && expiredAt > System.currentTimeMillis()
}
