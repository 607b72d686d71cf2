package com.jalrovik.track

/**
 * Where the network library's weak-network reports go: each report is one map of fields.
 */
interface TrackAdapter {
    fun sendMessage(data: MutableMap<String, Any>)
}
