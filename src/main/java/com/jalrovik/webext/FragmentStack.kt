/*
 * Contract for pushing and popping WebExtFragment instances on a host stack.
 */
package com.jalrovik.webext

import com.heytap.webview.extension.fragment.WebExtFragment

interface FragmentStack {
    fun pop(fragment: WebExtFragment)
    fun push(fragmentToPush: WebExtFragment)
}
