package com.jalrovik.dispatch3

/**
 * 调用链追踪配置：是否启用，以及承载采样比例的云控配置名
 */
class AppTraceConfig @JvmOverloads constructor(
    private val enabled: Boolean = false,
    val configName: String = ""
) {
    fun isEnabled(): Boolean = enabled
}
