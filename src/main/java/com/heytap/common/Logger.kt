package com.heytap.common

import android.util.Log

/**
 * Logger of the network and config SDKs (HeyCenter, httpdns, cloud config). A message is first
 * offered to the log hook; when the hook does not take it, it goes to android.util.Log if
 * [logLevel] allows its level. A non-empty [prefix] (e.g. "NearX.CloudConfig(product)") is put
 * in front of every tag.
 */
class Logger @JvmOverloads constructor(
    var logLevel: LogLevel = LogLevel.LEVEL_WARNING,
    private val prefix: String = ""
) {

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

    /** The hook set by the app, if any. */
    @Volatile
    var logHooker: ILogHook? = null

    fun setLogHook(hook: ILogHook?) {
        logHooker = hook
    }

    fun v(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHooker?.v(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_VERBOSE)) Log.v(fullTag(tag), message(format, obj), throwable)
    }

    fun d(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHooker?.d(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_DEBUG)) Log.d(fullTag(tag), message(format, obj), throwable)
    }

    fun i(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHooker?.i(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_INFO)) Log.i(fullTag(tag), message(format, obj), throwable)
    }

    fun w(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHooker?.w(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_WARNING)) Log.w(fullTag(tag), message(format, obj), throwable)
    }

    fun e(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHooker?.e(tag, format, throwable, *obj) == true) return
        if (logLevel.allows(LogLevel.LEVEL_ERROR)) Log.e(fullTag(tag), message(format, obj), throwable)
    }

    fun verbose(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) =
        v(tag, format, throwable, *obj)

    fun debug(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) =
        d(tag, format, throwable, *obj)

    fun info(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) =
        i(tag, format, throwable, *obj)

    fun warn(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) =
        w(tag, format, throwable, *obj)

    fun error(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) =
        e(tag, format, throwable, *obj)

    fun warning(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) =
        w(tag, format, throwable, *obj)

    /** A routine trace message; printed at debug level. */
    fun log(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) =
        d(tag, format, throwable, *obj)

    private fun fullTag(tag: String): String = if (prefix.isEmpty()) tag else "$prefix.$tag"

    /** Formats [format] with [obj] when arguments are given; a bad pattern is printed as it is. */
    private fun message(format: String, obj: Array<out Any?>): String {
        if (obj.isEmpty()) return format
        return try {
            String.format(format, *obj)
        } catch (e: Exception) {
            format + " " + obj.contentToString()
        }
    }

    /** Helpers that log through a logger that may be absent. */
    companion object {
        /** A shared logger at the default level, for code that has no configured logger. */
        @JvmField
        val DEFAULT = Logger()

        @JvmStatic
        @JvmOverloads
        fun log(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) {
            logger?.log(tag, msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun debug(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) {
            logger?.d(tag, msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun info(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) {
            logger?.i(tag, msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun warn(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) {
            logger?.w(tag, msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun error(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) {
            logger?.e(tag, msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logDebug(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) =
            debug(logger, tag, msg, throwable)

        @JvmStatic
        @JvmOverloads
        fun logInfo(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) =
            info(logger, tag, msg, throwable)

        @JvmStatic
        @JvmOverloads
        fun logError(logger: Logger?, tag: String, msg: String, throwable: Throwable? = null) =
            error(logger, tag, msg, throwable)
    }
}
