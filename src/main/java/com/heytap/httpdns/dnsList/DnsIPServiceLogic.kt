package com.heytap.httpdns.dnsList

import com.heytap.common.bean.DnsType
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.jalrovik.common.CacheCoreImpl

/**
 * The HTTP DNS address lists per host and carrier, kept in a memory cache shared by the process
 * (white-list refreshes reach it through [sharedCache]) and backed by the database.
 */
internal class DnsIPServiceLogic(
    val env: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {
    companion object {
        @Volatile
        var sharedCache: CacheCoreImpl<AddressInfo>? = null
    }

    val cache: CacheCoreImpl<AddressInfo> by lazy {
        if (sharedCache == null) {
            synchronized(DnsIPServiceLogic::class.java) {
                if (sharedCache == null) {
                    sharedCache = CacheCoreImpl(deviceResource.executor)
                }
            }
        }
        sharedCache!!
    }

    fun cacheKey(host: String, carrier: String): String = "$host-$carrier-${env.aug().ifBlank { "-1" }}"

    /**
     * The address info of [host] for the current carrier, from memory or else built from the
     * stored HTTP DNS rows; null when neither holds any address.
     */
    fun getAddressInfo(host: String): AddressInfo? {
        val carrier = deviceResource.deviceInfo.getCarrierName() ?: ""
        val key = cacheKey(host, carrier)
        val memory = cache.memoryCache()
        memory.get(key).firstOrNull()?.let { return it }
        val stored = database.queryIpInfoList(host, DnsType.TYPE_HTTP, carrier)
        if (stored.isNullOrEmpty()) {
            return null
        }
        val addressInfo = AddressInfo(host, DnsType.TYPE_HTTP.value(), carrier)
        addressInfo.ipList.addAll(stored)
        memory.put(key, listOf(addressInfo))
        return addressInfo
    }
}
