package com.heytap.nearx.tangramconfig.device

import android.annotation.SuppressLint
import android.util.Log
import java.lang.reflect.Method

/**
 * Reads Android system properties through android.os.SystemProperties (a platform class that is
 * not in the public SDK, so it is reached by reflection). A property that is unset, or a failed
 * look-up, gives null (or the given default).
 */
object SystemPropertyReflect {

    private const val TAG = "SystemPropertyReflect"

    @delegate:SuppressLint("PrivateApi")
    private val getMethod: Method? by lazy {
        try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
        } catch (e: Exception) {
            Log.w(TAG, "SystemProperties not available: $e")
            null
        }
    }

    /** The property's value, or null when it is unset or cannot be read. */
    @JvmStatic
    operator fun get(key: String): String? = try {
        (getMethod?.invoke(null, key) as? String)?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        Log.w(TAG, "get $key failed: $e")
        null
    }

    /** The property's value, or [defValue] when it is unset or cannot be read. */
    @JvmStatic
    operator fun get(key: String, defValue: String): String = get(key) ?: defValue
}
