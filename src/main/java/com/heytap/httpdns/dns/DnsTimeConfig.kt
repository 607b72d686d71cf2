package com.heytap.httpdns.dns

/**
 * DNS时间配置
 *
 * @property connectTimeout 连接超时
 * @property readTimeout 读取超时
 * @property writeTimeout 写入超时
 */
data class DnsTimeConfig @JvmOverloads constructor(
    val connectTimeout: Long = 0L,
    val readTimeout: Long = 0L,
    val writeTimeout: Long = 0L,
)
