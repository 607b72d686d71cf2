/*
 * Callback run for a connection attempt with its spec selector, attempt index and call; NoOp
 * ignores every event and is the default.
 */
package com.jalrovik.connect

import okhttp3.Call
import java.io.IOException

interface ConnectListener {
    @Throws(IOException::class)
    fun onEvent(selector: ConnectionSpecSelector?, attemptIndex: Int, call: Call)

    object NoOp : ConnectListener {
        override fun onEvent(
            selector: ConnectionSpecSelector?,
            attemptIndex: Int,
            call: Call
        ): Unit = Unit
    }
}
