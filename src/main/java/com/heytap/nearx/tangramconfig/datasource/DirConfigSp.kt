package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * The shared preferences of one config directory (one product, process and condition set): the
 * product version, the version of each config, the condition dimension and which asset configs
 * were already copied.
 */
internal class DirConfigSp(context: Context, private val prefName: String) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /** The directory that holds the app's shared preference files, or null if unknown. */
    val spDir: File? = context.applicationInfo?.dataDir?.let { File(it, DirConfig.SHARED_PREF) }

    fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /** Empties another preference file (of an older condition set) before it is deleted. */
    fun clearSharePreferenceCache(context: Context, name: String) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
    }

    override fun toString(): String = "DirConfigSp($prefName)"
}
