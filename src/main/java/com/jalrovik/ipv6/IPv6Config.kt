package com.jalrovik.ipv6

/**
 * IPv6 功能配置：是否启用，以及承载 IPv6 域名策略的云控配置名
 */
class IPv6Config @JvmOverloads constructor(
    private val enabled: Boolean = false,
    val configName: String = ""
) {
    fun isEnabled(): Boolean = enabled
}
