/*
 * Writes debug and warning logs only when a flag read from a system property is true. The flag
 * starts false, so nothing is logged until refreshDebugLevel runs. A failed read keeps the
 * previous value, and callers must call refreshDebugLevel again to pick up later property changes.
 */
package com.jalrovik.bootreg

import android.util.Log
import com.oplus.wrapper.os.SystemProperties

object AnimationLog {

    // 日志 tag 前缀
    private const val TAG_PREFIX = "OplusBootRegUISDK_1.0.4: "
    // prop key， true 时打开 debug 日志
    private const val NAME_PANIC = "persist.sys.assert.panic"
    private var debugEnabled = false

    fun debug(tag: String, info: String) {
        val tagWithPrefix = "$TAG_PREFIX$tag"
        if (debugEnabled) {
            Log.d(tagWithPrefix, info)
        }
    }

    fun warn(tag: String, info: String) {
        val tagWithPrefix = "$TAG_PREFIX$tag"
        if (debugEnabled) {
            Log.w(tagWithPrefix, info)
        }
    }

    fun refreshDebugLevel() {
        try {
            debugEnabled = SystemProperties.getBoolean(NAME_PANIC, false)
        } catch (e: Throwable) {
            Log.e(TAG_PREFIX, "updateLevel got an exception")
        }
    }
}
