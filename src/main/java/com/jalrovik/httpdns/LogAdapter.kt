/*
 * Forwards LogPrinter calls to Logger under the shared LogTags.TAG, passing the caller's tag,
 * message and throwable through unchanged.
 */
package com.jalrovik.httpdns

import com.jalrovik.network.LogPrinter
import com.jalrovik.crash.LogTags
import com.oplus.nearx.track.internal.utils.Logger

class LogAdapter : LogPrinter {
    /**
     * Each level is bound to one fixed Logger method, and the Logger method names do not follow
     * the level names.
     */
    override fun v(tag: String, format: String, tr: Throwable?) {
        Logger.l(LogTags.TAG, tag, format, tr)
    }

    override fun d(tag: String, format: String, tr: Throwable?) {
        Logger.b(LogTags.TAG, tag, format, tr)
    }

    override fun i(tag: String, format: String, tr: Throwable?) {
        Logger.h(LogTags.TAG, tag, format, tr)
    }

    override fun w(tag: String, format: String, tr: Throwable?) {
        Logger.n(LogTags.TAG, tag, format, tr)
    }

    override fun e(tag: String, format: String, tr: Throwable?) {
        Logger.d(LogTags.TAG, tag, format, tr)
    }
}
