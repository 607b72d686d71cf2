package com.heytap.nearx.track.internal.autoevent

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.content.SessionIdHelper

/**
 * Remembers the session that was left when the app went to the background, so that when a new
 * session starts, an exit event can report that session, when it was left and (API 30+) why the
 * process last ended. Kept in SharedPreferences, so it survives the process being killed.
 */
internal object AppExitReasonHelper {

    private const val SP_NAME = "track_app_exit"
    private const val KEY_SESSION_ID = "exit_session_id"
    private const val KEY_TIME = "exit_time"
    private const val REASON_UNKNOWN = "unknown"

    private val sp: SharedPreferences
        get() = GlobalConfigHelper.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /** Session id stored when the app last went to the background, or null. */
    val exitSessionID: String?
        get() = sp.getString(KEY_SESSION_ID, null)

    /** Time (ms) when the app last went to the background, or 0. */
    val exitTime: Long
        get() = sp.getLong(KEY_TIME, 0L)

    /** Why the app's process last ended, as the system reports it (API 30+), else "unknown". */
    val exitReason: String
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return REASON_UNKNOWN
            return try {
                val context = GlobalConfigHelper.application
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                am.getHistoricalProcessExitReasons(context.packageName, 0, 1)
                    .firstOrNull()?.reason?.toString() ?: REASON_UNKNOWN
            } catch (e: Exception) {
                REASON_UNKNOWN
            }
        }

    /** Called when the app goes to the background: stores the current session and the time. */
    fun recordSessionIDAndTime() {
        sp.edit()
            .putString(KEY_SESSION_ID, SessionIdHelper.getSessionId())
            .putLong(KEY_TIME, System.currentTimeMillis())
            .apply()
    }

    /** Whether a left session is stored and not yet reported. */
    fun isHaveExitEvent(): Boolean = !exitSessionID.isNullOrEmpty()

    /** Drops the stored session, so it is reported at most once. */
    fun cleanSessionIDAndTime() {
        sp.edit().remove(KEY_SESSION_ID).remove(KEY_TIME).apply()
    }
}
