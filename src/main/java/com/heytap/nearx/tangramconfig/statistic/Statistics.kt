package com.heytap.nearx.tangramconfig.statistic

import android.content.Context
import android.content.SharedPreferences
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.util.LogUtils

/**
 * Query statistics of the configs: how often each config (by id and version) was queried and how
 * often the query found data. Counts are kept in the SDK's own preferences file of the storage
 * context given to [init]; before [init] a query is only logged.
 */
object Statistics {

    private const val TAG = "Statistics"
    private const val PREF_NAME = "nearx_tangram_query_statistics"

    @Volatile
    private var preferences: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        if (preferences == null) {
            preferences = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }
    }

    /** Counts one query of [trace]'s config; [hit] is "true" when it returned data. */
    @JvmStatic
    fun recordQueryStatistic(trace: ConfigTrace, hit: String) {
        LogUtils.d(TAG, "query ${trace.configId} v${trace.configVersion}, hit=$hit")
        val prefs = preferences ?: return
        val base = "${trace.configId}_${trace.configVersion}"
        synchronized(this) {
            val editor = prefs.edit()
            editor.putLong("${base}_query", prefs.getLong("${base}_query", 0L) + 1)
            if (hit.toBoolean()) {
                editor.putLong("${base}_hit", prefs.getLong("${base}_hit", 0L) + 1)
            }
            editor.apply()
        }
    }
}
