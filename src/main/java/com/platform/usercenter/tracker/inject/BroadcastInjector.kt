/*
 * Records each broadcast receipt as a tracker log entry: the receiver class, a fixed "onReceive"
 * id and the Intent go to TraceContentHelper.onReceive, whose callback passes the content to
 * AutoEventTracker.insertLog; any Throwable is only logged.
 */
package com.platform.usercenter.tracker.inject

import android.content.Intent
import android.util.Log

import com.jalrovik.trace.TraceContentHelper
import com.platform.usercenter.tracker.AutoEventTracker

object BroadcastInjector {
    fun injectOnReceive(biz: String, feature: String, clazz: String, intent: Intent) {
        try {
            TraceContentHelper.onReceive(clazz, "onReceive", intent) { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnReceive error! $e")
        }
    }
}
