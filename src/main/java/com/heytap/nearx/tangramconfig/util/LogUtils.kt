package com.heytap.nearx.tangramconfig.util

import com.heytap.common.Logger as AppLogger

object LogUtils {

    /**
     * Stays null until attach is called; until then every log call is silently dropped.
     */
    private var logger: AppLogger? = null

    fun attach(logger: AppLogger) {
        this.logger = logger
    }

    fun d(tag: String, format: String, tr: Throwable? = null, vararg obj: Any) {
        // The vararg is passed on as one array, not spread, so the logger receives the array as a
        // single argument.
        logger?.debug(tag, format, tr, obj)
    }

    fun e(tag: String, format: String, tr: Throwable? = null, vararg obj: Any) {
        logger?.error(tag, format, tr, obj)
    }

    fun i(tag: String, format: String, tr: Throwable? = null, vararg obj: Any) {
        logger?.info(tag, format, tr, obj)
    }

    fun v(tag: String, format: String, tr: Throwable? = null, vararg obj: Any) {
        logger?.verbose(tag, format, tr, obj)
    }

    fun w(tag: String, format: String, tr: Throwable? = null, vararg obj: Any) {
        logger?.warn(tag, format, tr, obj)
    }
}
