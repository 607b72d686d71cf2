package com.heytap.httpdns.domainUnit

import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.jalrovik.common.CacheCoreImpl

/**
 * The domain unit set ("dn unit set") the HTTP DNS server assigned to each host for the current
 * host directory (aug), kept in a memory cache shared by the process and backed by the database.
 */
internal class DomainUnitLogic(
    val env: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {
    companion object {
        @Volatile
        private var sharedCache: CacheCoreImpl<DomainUnitEntity>? = null
    }

    val logger = deviceResource.logger

    val cache: CacheCoreImpl<DomainUnitEntity> by lazy {
        if (sharedCache == null) {
            synchronized(DomainUnitLogic::class.java) {
                if (sharedCache == null) {
                    sharedCache = CacheCoreImpl(deviceResource.executor)
                }
            }
        }
        sharedCache!!
    }

    fun cacheKey(host: String): String = "$host-${env.aug().ifBlank { "-1" }}"

    /** The unit set of [host] from memory or the database; null when none (or a blank one) is stored. */
    fun getDnUnitSet(host: String): String? {
        val entity = cache.cacheLoader {
            database.queryDomainUnitList(host, env.aug())
        }.apply {
            cacheKey = cacheKey(host)
        }.get().firstOrNull()
        return entity?.dnUnitSet?.takeIf { it.isNotBlank() }
    }
}
