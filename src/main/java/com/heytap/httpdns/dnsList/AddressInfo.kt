package com.heytap.httpdns.dnsList

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.common.bean.DnsType
import okhttp3.httpdns.IpInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The resolved IPs of one host for one carrier and DNS type, as kept in the address_info table
 * (host, carrier, dnsType). ipList holds the IP rows (stored in ip_info under the same key) and
 * latelyIp the IP used last, which is tried first on the next lookup; both live in memory only.
 */
@DbEntity(tableName = "address_info")
data class AddressInfo(
    @DbFiled
    var host: String = "",
    @DbFiled
    var dnsType: Int = DnsType.TYPE_HTTP.value(),
    @DbFiled
    var carrier: String = ""
) {
    var ipList: CopyOnWriteArrayList<IpInfo> = CopyOnWriteArrayList()

    var latelyIp: IpInfo? = null
}
