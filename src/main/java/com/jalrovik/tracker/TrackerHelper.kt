package com.jalrovik.tracker

import com.platform.usercenter.trace.rumtime.AutoTrace

/**
 * Hands the event maps built by the *Trace classes on to the app's trace uploader ([AutoTrace]).
 * A null or empty map is dropped.
 */
object TrackerHelper {

    fun track(event: Map<String, String>?) {
        if (event.isNullOrEmpty()) {
            return
        }
        AutoTrace.Companion.get().upload(event)
    }

    fun upload(event: Map<String, String>?) {
        track(event)
    }

    fun report(event: Map<String, String>?) {
        track(event)
    }
}
