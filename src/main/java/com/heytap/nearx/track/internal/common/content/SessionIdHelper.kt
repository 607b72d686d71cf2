package com.heytap.nearx.track.internal.common.content

import java.util.UUID

/**
 * The id of the current visit session. A new id is made on first use and each time the app comes
 * back after staying in the background longer than the configured background time
 * (ClientVisitHelper.onResumed calls updateSessionId).
 */
object SessionIdHelper {

    @Volatile
    private var sessionId: String? = null

    @JvmStatic
    fun getSessionId(): String =
        sessionId ?: synchronized(this) {
            sessionId ?: newId().also { sessionId = it }
        }

    /** Starts a new session; returns its id. */
    @JvmStatic
    fun updateSessionId(): String = synchronized(this) {
        newId().also { sessionId = it }
    }

    private fun newId(): String = UUID.randomUUID().toString().replace("-", "")
}
