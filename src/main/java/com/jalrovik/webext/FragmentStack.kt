package com.jalrovik.webext

import com.jalrovik.webfragment.WebExtFragment

interface FragmentStack {
    /**
     * Removes the given fragment from the host's stack.
     */
    fun pop(fragment: WebExtFragment)
    fun push(fragmentToPush: WebExtFragment)
}
