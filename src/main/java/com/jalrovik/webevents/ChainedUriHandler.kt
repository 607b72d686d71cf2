/*
 * Chains UriHandler instances: shouldOverrideUrl asks each in insertion order and returns true at
 * the first one that overrides, skipping the rest; an empty list yields false.
 */
package com.jalrovik.webevents

import android.net.Uri
import com.jalrovik.weblistener.UriHandler
import com.jalrovik.webpage.WebFragment

/**
 *  依次判断，有一个满足就停
 */
class ChainedUriHandler : UriHandler {
    @JvmField
    internal val listeners = ArrayList<UriHandler>()

    override fun shouldOverrideUrl(fragment: WebFragment, uri: Uri?, baseUri: Uri?): Boolean {
        listeners.forEach {
            if (it.shouldOverrideUrl(fragment, uri, baseUri)) {
                return true
            }
        }

        return false
    }
}
