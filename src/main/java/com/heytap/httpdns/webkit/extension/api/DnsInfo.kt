package com.heytap.httpdns.webkit.extension.api

/**
 *
 * ip info
 */
data class DnsInfo(
    val ip:String,
    val ttl:Long = 0,
    val weight:Int = 0,
    val port:Int = 0
)
