package com.heytap.nearx.track.internal.utils

import android.util.Log

/**
 * Logger of the track SDK. A message is first offered to the log hook; when the hook does not
 * take it, it goes to android.util.Log if [logLevel] allows its level.
 */
class Logger(var logLevel: LogLevel = LogLevel.LEVEL_WARNING) {

    /**
     * Receives every log call before it is printed. Returning true marks the message as handled,
     * so it is not printed again.
     */
    interface ILogHook {
        fun v(tag: String, format: String, throwable: Throwable?, vararg obj: Any?): Boolean
        fun d(tag: String, format: String, throwable: Throwable?, vararg obj: Any?): Boolean
        fun i(tag: String, format: String, throwable: Throwable?, vararg obj: Any?): Boolean
        fun w(tag: String, format: String, throwable: Throwable?, vararg obj: Any?): Boolean
        fun e(tag: String, format: String, throwable: Throwable?, vararg obj: Any?): Boolean
    }

    @Volatile
    private var logHook: ILogHook? = null

    fun setLogHook(logHook: ILogHook?) {
        this.logHook = logHook
    }

    fun v(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.v(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_VERBOSE)) Log.v(tag, message(format, obj), throwable)
    }

    fun d(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.d(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_DEBUG)) Log.d(tag, message(format, obj), throwable)
    }

    fun i(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.i(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_INFO)) Log.i(tag, message(format, obj), throwable)
    }

    fun w(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.w(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_WARNING)) Log.w(tag, message(format, obj), throwable)
    }

    fun e(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.e(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_ERROR)) Log.e(tag, message(format, obj), throwable)
    }

    /** Formats [format] with [obj] when arguments are given; a bad pattern is printed as it is. */
    private fun message(format: String, obj: Array<out Any?>): String {
        if (obj.isEmpty()) return format
        return try {
            String.format(format, *obj)
        } catch (e: Exception) {
            format + " " + obj.contentToString()
        }
    }
}
