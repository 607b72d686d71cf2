package com.heytap.nearx.tangramconfig.util

/**
 * Values of the config kit (the request strategy and the cached error of the last refused
 * request), kept in the SDK's preferences under a "kit_" prefix so they cannot clash with the
 * per-product keys. Reads before [SPUtils.init] return the defaults.
 */
object KitSPUtils {

    private const val PREFIX = "kit_"

    @JvmStatic
    fun getSpString(key: String): String? = SPUtils.getString(PREFIX + key, null)

    @JvmStatic
    fun updateSpString(key: String, value: String?) {
        SPUtils.putString(PREFIX + key, value)
    }

    @JvmStatic
    fun getSpLong(key: String, default: Long): Long = SPUtils.getLong(PREFIX + key, default)

    @JvmStatic
    fun updateSpLong(key: String, value: Long) {
        SPUtils.putLong(PREFIX + key, value)
    }
}
