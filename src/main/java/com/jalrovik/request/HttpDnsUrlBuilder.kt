package com.jalrovik.request

import com.heytap.taphttp.env.HttpDnsHost
import com.jalrovik.config5.HttpDnsServerConfig

/**
 * Address of the HTTP DNS server for a server config. The tree carries one server host
 * (HttpDnsHost.HOST_RLS_IN), so every environment and region resolves to it.
 */
object HttpDnsUrlBuilder {

    /** Scheme and host of the server, without a path; request paths are appended to it. */
    @JvmStatic
    fun getBaseUrl(env: HttpDnsServerConfig): String = HttpDnsHost.INSTANCE.getHOST_RLS_IN()

    /** The preset host under which the server's own host list is kept. */
    @JvmStatic
    fun getUrl(env: HttpDnsServerConfig): String = getBaseUrl(env)
}
