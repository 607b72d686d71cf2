package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preferences of the tangram config SDK, one file per process ("nearx_cloud_config_<process>"),
 * so that processes of one app do not overwrite each other's request times. [init] must run
 * before the first read or write; until then reads return their defaults and writes are dropped.
 */
object SPUtils {

    private const val PREF_PREFIX = "nearx_tangram_config"

    @Volatile
    private var preferences: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context, processName: String) {
        if (preferences != null) return
        synchronized(this) {
            if (preferences == null) {
                val suffix = processName.replace(Regex("[^A-Za-z0-9_.-]"), "_")
                val name = if (suffix.isEmpty()) PREF_PREFIX else "${PREF_PREFIX}_$suffix"
                preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            }
        }
    }

    @JvmStatic
    fun getString(key: String, default: String?): String? = preferences?.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String?) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getLong(key: String, default: Long): Long = preferences?.getLong(key, default) ?: default

    @JvmStatic
    fun putLong(key: String, value: Long) {
        preferences?.edit()?.putLong(key, value)?.apply()
    }
}
