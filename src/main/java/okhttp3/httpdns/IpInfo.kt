package okhttp3.httpdns

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.common.bean.DnsType
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One resolved IP of a host, as stored in the ip_info table: where it came from (dnsType), for
 * which carrier and port, its weight for shuffling, its failure record and its expiry time.
 * expire is an absolute time in ms; when not given it is now plus ttl seconds. The resolved
 * addresses themselves are kept in memory only.
 */
@DbEntity(tableName = "ip_info")
data class IpInfo(
    @DbFiled
    var host: String = "",
    @DbFiled
    var dnsType: Int = DnsType.TYPE_HTTP.value(),
    @DbFiled
    var ttl: Long = 0L,
    @DbFiled
    var carrier: String = "",
    @DbFiled
    var ip: String = "",
    @DbFiled
    var port: Int = 0,
    @DbFiled
    var weight: Int = 0,
    @DbFiled(dbColumnName = "dn_unit_set")
    var dnUnitSet: String? = "",
    @DbFiled
    var failCount: Int = 0,
    @DbFiled
    var failTime: Long = 0L,
    @DbFiled
    var failMsg: String? = null,
    @DbFiled
    var expire: Long = System.currentTimeMillis() + ttl * 1000L,
    var inetAddress: InetAddress? = null,
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
) {

    /** True once the expiry time has passed. */
    fun isExpire(): Boolean = expire < System.currentTimeMillis()

    /** True when this IP has a recorded failure within the last [withinMs] ms (30 minutes by default). */
    @JvmOverloads
    fun isFailedRecently(withinMs: Long = 1800000L): Boolean =
        failCount > 0 && failTime > 0 && System.currentTimeMillis() - failTime < withinMs

    /** Clears the failure record; true when there was one to clear. */
    fun markSuccess(): Boolean {
        if (failCount == 0 && failTime == 0L && failMsg == null) {
            return false
        }
        failCount = 0
        failTime = 0L
        failMsg = null
        return true
    }

    /** Adds [count] failures, last seen at [time] with [msg]. */
    fun markFailed(count: Int, time: Long, msg: String?) {
        failCount += count
        failTime = time
        failMsg = msg
    }
}
