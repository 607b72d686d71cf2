package com.jalrovik.config5

import com.heytap.httpdns.env.ApiEnv
import java.util.Locale

class HttpDnsServerConfig(val apiEnv: ApiEnv, val region: String) {
    val isRegionEmpty: Boolean
    val isRelease: Boolean

    /** Whether the ext DNS hosts may be offered; both flags must be set for the ext host list. */
    var enabled: Boolean = false
    var extHostEnabled: Boolean = false

    init {
        val safeDefault = Locale.getDefault()
        this.isRegionEmpty = region.uppercase(safeDefault) == ""
        isRelease = apiEnv === ApiEnv.RELEASE
    }
}
