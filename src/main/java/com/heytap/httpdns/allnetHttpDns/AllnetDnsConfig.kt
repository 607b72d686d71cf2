/*
 * Settings for the allnet DNS path; credentials default to empty strings.
 */
package com.heytap.httpdns.allnetHttpDns

data class AllnetDnsConfig(
    val enable: Boolean,
    val region: String,
    val appId: String = "",
    val appSecret: String = "",
    val extDnsCallback:AllnetHttpDnsCallback? = null
)
