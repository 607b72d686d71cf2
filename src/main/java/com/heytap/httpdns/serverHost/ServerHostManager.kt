package com.heytap.httpdns.serverHost

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.util.TimeMachine
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.jalrovik.cloudsync.SwitchTask
import com.jalrovik.common.CacheCoreImpl
import com.jalrovik.config5.HttpDnsServerConfig
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the addresses of the HTTP DNS server itself, per preset host: served from memory, loaded
 * from the server_host table on a miss, and fetched again from "/getHttpDnsServerList" (the
 * update task, SwitchTask kind 2) once the stored deadline "server_host.expired_at<presetHost>"
 * has passed.
 */
internal class ServerHostManager(
    val env: HttpDnsServerConfig,
    val config: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val dao: HttpDnsDao,
    val statHelper: HttpStatHelper?
) {

    /** Preset hosts whose server list is being fetched now; one fetch per host at a time. */
    val requestingHosts: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    val preferences: Lazy<SharedPreferences> = lazy {
        deviceResource.context.getSharedPreferences("httpdns_server_host", Context.MODE_PRIVATE)
    }

    /** Server hosts in memory, keyed by preset host. */
    val cache: Lazy<CacheCoreImpl<ServerHostInfo>> = lazy {
        CacheCoreImpl<ServerHostInfo>(deviceResource.executor)
    }

    fun logger(): Logger = deviceResource.logger

    /**
     * The still valid server hosts for the preset host on the current network. When the stored
     * deadline has passed, a fetch of a new list is started in the background and the hosts known
     * now are returned.
     */
    fun getServerHostList(presetHost: String?): List<ServerHostInfo> {
        if (presetHost.isNullOrEmpty()) {
            return emptyList()
        }
        val carrier = deviceResource.deviceInfo.getCarrierName() ?: ""
        val hosts = cache.value.request {
            dao.queryServerHostList()?.filter { it.presetHost == presetHost } ?: emptyList()
        }.apply { key = presetHost }.fetch()

        val expiredAt = preferences.value.getLong("server_host.expired_at$presetHost", 0L)
        if (expiredAt < TimeMachine.currentTimeMillis() && !requestingHosts.contains(presetHost)) {
            deviceResource.executor.execute(SwitchTask(2, this, presetHost, carrier))
        }
        return hosts.filter { it.isValid() }
    }
}
