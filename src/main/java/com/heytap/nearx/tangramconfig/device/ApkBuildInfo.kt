package com.heytap.nearx.tangramconfig.device

import android.os.Build
import java.util.concurrent.ConcurrentHashMap

/**
 * Defaults: channel and build "0", region "CN", device brand from Build.BRAND.
 */
data class ApkBuildInfo @JvmOverloads constructor(
    val channelId: String = "0",
    val buildNo: String = "0",
    val region: String = "CN",
    val adg: Int = 0,
    val customParams: Map<String, String> = ConcurrentHashMap(),
    val brand: String = Build.BRAND
) {
    internal var productId: String = ""

    /**
     * build key
     */
    internal fun buildKey(productId: String): BuildKey {
        // Uses the productId argument, not the productId property, and passes adg as its decimal
        // string, so adg 3 becomes "3".
        return BuildKey(productId, channelId, buildNo, region, adg.toString(), customParams)
    }
}
