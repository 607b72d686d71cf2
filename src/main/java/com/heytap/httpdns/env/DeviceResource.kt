package com.heytap.httpdns.env

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger as AppLogger
import com.jalrovik.common.CacheCoreImpl
import com.heytap.common.iinterface.IDevice
import com.heytap.httpdns.HttpDnsCore
import java.util.concurrent.ExecutorService

internal class DeviceResource(
    val context: Context,
    val logger: AppLogger,
    val prefs: SharedPreferences,
    val deviceInfo: IDevice,

    val executor: ExecutorService
) {
    init {
        // The descriptor reads the key lazily through this lambda, so it sees the value saved
        // later, not the one present now.
        deviceInfo.setTapGlsbKey { getTapGslbKey() }
    }

    private val headerCache by lazy {
        // Shared header cache, created once and reused by every instance
        if (HttpDnsCore.headerCache == null) {
            synchronized(HttpDnsCore::class.java) {
                if (HttpDnsCore.headerCache == null) {
                    // Double-checked creation so concurrent instances end up sharing one cache on
                    // HttpDnsCore instead of each building its own.
                    HttpDnsCore.headerCache = CacheCoreImpl<String>(executor)
                }
            }
        }
        HttpDnsCore.headerCache
    }

    // Save Tap Gslb Key
    fun saveTapGslbKey(value: String?) {
        // Null or empty values are ignored, so an existing key is never cleared through this
        // method.
        if (value.isNullOrEmpty()) return
        logger.debug("DeviceResource", "saveTapGslbKey value:$value")
        // Only if the key has been changed would we update all the dependency caches and SharedPreferences
        if (value != getTapGslbKey()) {
            headerCache?.storage()?.put("TAP-GSLB-KEY", listOf(value))
            prefs.edit()?.run {
                putString("TAP-GSLB-KEY", value)
                commit()
            }
        }
    }

    // Returns the Tap Gslb Key from the header cache or preferences, or an empty string
    fun getTapGslbKey(): String {
        // Falls back to the stored preference when the cache has no entry; an absent cache or
        // empty result yields "".
        return headerCache?.request {
            prefs.getString("TAP-GSLB-KEY", null)?.let {
                listOf(it)
            } ?: listOf()
        }?.apply { key = "TAP-GSLB-KEY" }?.fetch().let {
            if (it.isNullOrEmpty()) "" else it[0]
        }
    }
}
