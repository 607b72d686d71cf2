package com.jalrovik.config5

import com.heytap.httpdns.env.ApiEnv
import java.util.Locale

class HttpDnsServerConfig(val apiEnv: ApiEnv, val region: String) {
    val isRegionEmpty: Boolean
    val isRelease: Boolean

    init {
        val safeDefault = Locale.getDefault()
        this.isRegionEmpty = region.uppercase(safeDefault) == ""
        isRelease = apiEnv === ApiEnv.RELEASE
    }
}
