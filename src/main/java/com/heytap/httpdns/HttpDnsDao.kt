/*
 * Stores HTTP DNS state in one database per process, obtained through Provider: white-listed
 * domains, domain unit sets, server hosts, address infos and their IP rows. Reads are capped at
 * 10000 rows and log a database error before returning null or an empty result. Writes run as
 * transaction callbacks that delete the old rows for a key and insert the new ones with
 * replace-on-conflict. Their errors are logged and not rethrown. The database field must be
 * assigned before any call, which Provider does before publishing the instance.
 */
package com.heytap.httpdns

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.baselib.database.ITapDatabase.InsertType
import com.heytap.baselib.database.TapDatabase
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import okhttp3.httpdns.IpInfo

// Doubles single quotes so a value can sit inside a quoted SQL literal.
private fun String?.escapeSql(): String? = this?.replace("'", "''")

class HttpDnsDao(val logger: AppLogger?, private val appId: String?) {

    companion object {
        @Volatile
        var instance: HttpDnsDao? = null
    }

    // An appId "abc" gives "net_okhttp_v3_abc.db"; a null or empty appId gives "net_okhttp_v3.db".
    private val dbName: String by lazy {
        if (appId?.isEmpty() == false) {
            "net_okhttp_v3_$appId.db"
        } else {
            "net_okhttp_v3.db"
        }
    }

    // Reading this before Provider assigns it throws UninitializedPropertyAccessException, and
    // every method here reads it.
    lateinit var database: TapDatabase

    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            // Unfiltered read; a null query result becomes an empty list.
            database.query(QueryParam(false, null, null, null, null, null, null, "10000"), DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "getWhiteDomainList sqlite error", null)
            emptyList()
        }
    }

    // Returns null both when the query yields null and on a database error, so callers cannot tell
    // these apart from the result alone.
    fun queryIpInfoList(host: String, dnsType: DnsType, carrier: String?): ArrayList<IpInfo>? {
        return try {
            database.query(
                QueryParam(
                    false, null, "host = ? AND dnsType = ? AND carrier = ?",
                    arrayOf(host, dnsType.value().toString(), carrier),
                    null, null, null, "10000"
                ),
                IpInfo::class.java
            )?.let { ArrayList(it) }
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryIpInfoList sqlite error", null)
            null
        }
    }

    // Rows of one dns type grouped under host + carrier; a read error gives an empty map.
    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        return try {
            database.query(
                QueryParam(false, null, "dnsType = ?", arrayOf(dnsType.value().toString()), null, null, null, "10000"),
                IpInfo::class.java
            )?.groupBy { it.host + it.carrier } ?: emptyMap()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryIpInfoByType sqlite error", null)
            emptyMap()
        }
    }

    fun updateIpInfo(list: List<IpInfo>) {
        try {
            // Rows that conflict with stored ones are replaced rather than rejected.
            database.doTransaction(IpInfoUpdate(list))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateIpInfo sqlite error", null)
        }
    }

    fun queryServerHostList(): ArrayList<ServerHostInfo>? {
        return try {
            database.query(QueryParam(false, null, null, null, null, null, null, "10000"), ServerHostInfo::class.java)?.let { ArrayList(it) }
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryServerHostList sqlite error", null)
            null
        }
    }

    fun queryDomainUnitList(host: String, aug: String): List<DomainUnitEntity> {
        return try {
            database.query(
                QueryParam(false, null, "host = ? AND aug = ?", arrayOf(host, aug), null, null, null, "10000"),
                DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryDomainUnitList sqlite error", null)
            emptyList()
        }
    }

    fun updateDnUnitSet(domainUnitEntity: DomainUnitEntity) {
        try {
            // The host is passed separately so the delete step can quote it.
            database.doTransaction(DomainUnitUpdate(domainUnitEntity, domainUnitEntity.host, this))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateDnUnitSet sqlite error", null)
        }
    }

    /** Stores a blank unit set for the host and aug in place of the old one. */
    fun clearDnUnitSet(host: String, aug: String) {
        updateDnUnitSet(DomainUnitEntity(dnUnitSet = "", host = host, aug = aug))
    }

    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            database.doTransaction(AddressInfoUpdate(addressInfo))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateAddressInfos sqlite error", null)
        }
    }

    fun updateWhiteDomainList(list: List<DomainWhiteEntity>) {
        try {
            database.doTransaction(DomainWhiteUpdate(list))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateWhiteDomainList sqlite error", null)
        }
    }

    private class DomainUnitUpdate(private val entity: DomainUnitEntity, private val host: String?, val dao: HttpDnsDao) : IDbTransactionCallback {
        override fun onTransaction(changeRule: ITapDatabase): Boolean {
            // With an empty or null aug every row of the host is removed; otherwise only the row
            // with that host and aug is removed, before the new entity is inserted.
            val delRet = if (entity.aug.orEmpty().isEmpty()) {
                changeRule.delete("host = '${host.escapeSql()}'", DomainUnitEntity::class.java)
            } else {
                changeRule.delete("host='${host.escapeSql()}' and aug='${entity.aug.escapeSql()}'", DomainUnitEntity::class.java)
            }
            val entityList = listOf(entity)
            val insertRet = changeRule.insert(entityList, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            dao.logger?.debug("HttpDnsDao", "updateDnUnitSet del $entity: $delRet and insertRet:${insertRet?.getOrNull(0)}")
            // The transaction reports success whatever delRet and insertRet were.
            return true
        }
    }

    private class IpInfoUpdate(private val list: List<IpInfo>) : IDbTransactionCallback {
        override fun onTransaction(changeRule: ITapDatabase): Boolean {
            changeRule.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }

    private class DomainWhiteUpdate(private val list: List<DomainWhiteEntity>) : IDbTransactionCallback {
        override fun onTransaction(changeRule: ITapDatabase): Boolean {
            // The new list replaces what is stored; the delete runs first within the same
            // transaction.
            changeRule.delete("", DomainWhiteEntity::class.java)
            changeRule.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }

    private class AddressInfoUpdate(private val info: AddressInfo) : IDbTransactionCallback {
        override fun onTransaction(changeRule: ITapDatabase): Boolean {
            // For one host, carrier and dnsType, the AddressInfo row is replaced first, then its
            // IpInfo rows are deleted and info.ipList is inserted. An IP no longer in ipList
            // therefore disappears from the database.
            changeRule.delete("host = '${info.host.escapeSql()}' AND carrier = '${info.carrier.escapeSql()}' AND dnsType = '${info.dnsType}'", AddressInfo::class.java)
            changeRule.insert(listOf(info), InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            changeRule.delete("host = '${info.host.escapeSql()}' AND carrier = '${info.carrier.escapeSql()}' AND dnsType = '${info.dnsType}'", IpInfo::class.java)
            changeRule.insert(info.ipList, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }

    object Provider {
        fun getInstance(context: Context, logger: AppLogger?, appId: String?, appIdSuffix: String): HttpDnsDao {
            // Double-checked locking; once an instance exists, the arguments of later calls are
            // not used.
            if (instance == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (instance == null) {
                        val dao = HttpDnsDao(logger, appId)
                        // Schema version 1 with a table for each listed entity class.
                        val dbConfig = DbConfig(dao.dbName, 1, arrayOf(
                            DomainUnitEntity::class.java,
                            DomainWhiteEntity::class.java,
                            ServerHostInfo::class.java,
                            IpInfo::class.java,
                            DomainUnitEntity::class.java,
                            AddressInfo::class.java
                        ))
                        dao.database = TapDatabase(context, dbConfig)
                        // Published only once its database is assigned, so another thread never
                        // sees the dao without one.
                        instance = dao
                    }
                }
            }
            // Non-null here because the instance is assigned inside the lock before any return.
            return instance!!
        }
    }
}
