package com.heytap.nearx.tangramconfig.device

import java.util.concurrent.ConcurrentHashMap

/**
 * Data class equality covers every field, customParams included, so keys match only when all
 * values agree.
 */
data class BuildKey(
    val productId: String,
    val channelId: String = "0",
    val buildNo: String = "0",
    val region: String = "CN",
    val adg: String = "0",
    val customParams: Map<String, String> = ConcurrentHashMap()
)
