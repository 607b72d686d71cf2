/*
 * Listener that rethrows the stored exception on every event, reporting a failed attempt.
 */
package com.jalrovik.connect

import okhttp3.Call

class RacingFailure(val exception: Exception) : ConnectListener {
    override fun onEvent(
        selector: ConnectionSpecSelector?,
        attemptIndex: Int,
        call: Call
    ): Unit { throw exception }
}
