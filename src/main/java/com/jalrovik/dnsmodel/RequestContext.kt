package com.jalrovik.dnsmodel

import com.heytap.httpdns.dnsList.DnsIndex
import java.util.concurrent.ConcurrentHashMap

/**
 * A DNS lookup passed along the interceptor chain: the host (and port) to resolve, the URL of the
 * request that needs it, whether the lookup may go to the network, and flags the interceptors
 * leave for each other.
 */
class RequestContext @JvmOverloads constructor(
    val dnsIndex: DnsIndex,
    val url: String = "",
    val allowNetwork: Boolean = true,
    val extras: MutableMap<String, Any> = ConcurrentHashMap()
)
