package com.heytap.nearx.tangramconfig.env

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Config-server URLs of the areas, set by the app (or read at start from the JVM/system
 * properties "nearx.tangramconfig.url" for the default server and "nearx.tangramconfig.cn.url" for the CN one).
 * configUrl gives an area's own URL when one was set, else the default; "" means not configured.
 */
object AreaEnv {

    @Volatile
    private var defaultUrl: String = System.getProperty("nearx.tangramconfig.url", "")

    @Volatile
    private var cnUrl: String = System.getProperty("nearx.tangramconfig.cn.url", "")

    private val areaUrls = ConcurrentHashMap<String, String>()

    /** The config server URL of [areaCode]; an empty code gives the default server. */
    @JvmStatic
    fun configUrl(areaCode: String): String {
        if (areaCode.isEmpty()) return defaultUrl
        return areaUrls[areaCode.uppercase(Locale.US)] ?: defaultUrl
    }

    /** The config server URL of the CN area. */
    @JvmStatic
    fun cnUrl(): String = cnUrl

    @JvmStatic
    fun setConfigUrl(url: String) {
        defaultUrl = url.trim()
    }

    @JvmStatic
    fun setCnUrl(url: String) {
        cnUrl = url.trim()
    }

    @JvmStatic
    fun setAreaUrl(areaCode: String, url: String) {
        areaUrls[areaCode.uppercase(Locale.US)] = url.trim()
    }
}
