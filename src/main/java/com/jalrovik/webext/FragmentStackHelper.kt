package com.jalrovik.webext

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.webview.extension.fragment.WebExtFragment

internal class FragmentStackHelper(private val activity: FragmentActivity) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    val topFragment: WebExtFragment?
        get() {
            // With back-stack entries present, the top fragment is found by the latest entry's
            // name used as a tag.
            return if (fragmentManager.backStackEntryCount > 0) {
                val fragmentStackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
                if (fragmentStackEntry != null && fragmentStackEntry.name != null) {
                    // The cast throws if the tagged fragment is not a WebExtFragment.
                    fragmentManager.findFragmentByTag(fragmentStackEntry.name!!) as WebExtFragment?
                } else {
                    null
                }
            } else {
                // With an empty back stack, the fragment tagged as the root is returned, or null
                // if none.
                val rootTag = "@webext_root_tag"
                fragmentManager.findFragmentByTag(rootTag) as WebExtFragment?
            }
        }
}
