/*
 * Chains ContextHandler instances: shouldHandle asks each in insertion order and returns true at
 * the first one that accepts; an empty list yields false.
 */
package com.jalrovik.webevents

import android.content.Context
import com.jalrovik.weblistener.ContextHandler
import com.jalrovik.webext.RouterData

/**
 *  依次判断，有一个满足就停
 */
class ChainedContextHandler : ContextHandler {

    @JvmField
    internal val listeners = ArrayList<ContextHandler>()

    override fun shouldHandle(context: Context, data: RouterData?): Boolean {
        listeners.forEach {
            if (it.shouldHandle(context, data)) {
                return true
            }
        }

        return false
    }
}
