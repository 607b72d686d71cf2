/*
 * Holds DNS settings as a data class: an enable flag, a region, and an app id and secret that
 * default to empty strings.
 */
package com.jalrovik.dispatch2

/**
 * allnet出口Dns的配置
 */
public data class AllnetDnsConfig(
    public val enable: Boolean,
    public val region: String,
    public val appId: String = "",
    public val appSecret: String = ""
) {
    /**
     * The text always ends with extDnsCallback=null, a field this class does not declare.
     */
    public override fun toString(): String {
        return "AllnetDnsConfig(enable=$enable, region=$region, appId=$appId, appSecret=$appSecret, extDnsCallback=null)"
    }
}
