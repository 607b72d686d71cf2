package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import com.jalrovik.config5.HttpDnsServerConfig
import com.jalrovik.dispatch2.AllnetDnsConfig
import com.heytap.common.Logger as AppLogger
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import java.util.concurrent.ConcurrentHashMap
import okhttp3.httpdns.IpInfo
import java.util.concurrent.ExecutorService

/**
 * Holds the all-net HTTP DNS credentials and the per-host AllnetDnsSub map.
 */
class AllnetHttpDnsLogic internal constructor(
    private val env: HttpDnsServerConfig,
    private val dao: HttpDnsDao,
    private val deviceResource: DeviceResource,
    private val credentials: AllnetDnsConfig
) {
    @get:JvmSynthetic
    val logger: AppLogger by lazy { deviceResource.logger }

    private val appContext: Context by lazy { deviceResource.context.applicationContext }

    internal val threadExecutor: ExecutorService by lazy { deviceResource.executor }
    /*boolean value*/
    @get:JvmSynthetic
    internal val enabled: Boolean
    private val subsByHost: ConcurrentHashMap<String, AllnetDnsSub> =
        ConcurrentHashMap<String, AllnetDnsSub>()

    companion object {

        // Null until the first core with allnet enabled creates it.
        @Volatile
        var instance: AllnetHttpDnsLogic? = null
    }

    init {
        // Empty appId or appSecret fails construction with IllegalArgumentException.
        if (credentials.appId.length == 0) {
            throw IllegalArgumentException("appId cannot be null")
        }
        if (credentials.appSecret.length == 0) {
            throw IllegalArgumentException("appSecret cannot be null")
        }
        logger.d("AllnetHttpDnsLogic", "init. appId:" + credentials + ".appId, appSecret:" + credentials + ".appSecret")

        // Enabled only when the server config reports an empty region.
        this.enabled = env.isRegionEmpty
    }

    /**
     * The all-net HTTP DNS addresses of [host] for a request to [url]; with [onlyCache] no server
     * request is made. Null when the logic is disabled or nothing is known.
     */
    fun requestHttpDnsNew(host: String, url: String, onlyCache: Boolean): List<IpInfo>? {
        if (!enabled) {
            return null
        }
        val sub = subsByHost.getOrPut(host) { AllnetDnsSub(host, env, deviceResource, dao) }
        return sub.getDnsListImpl(url, credentials.appId, credentials.appSecret, onlyCache)
    }
}
