/*
 * Supplies shared toolbar and status-bar handling for web-extension fragments. onAttach casts the
 * host context to FragmentStack, which subclasses later fetch through getFragmentHost for
 * navigation. onCreate records whether the arguments carry a non-blank title, and onReceivedTitle
 * then copies page titles into the toolbar only when none was supplied. Toolbar changes apply only
 * after a subclass registers its toolbar with setToolbar.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.webview.extension.fragment.WebExtFragment
import com.jalrovik.webext.FragmentStack

import style.StyleHelper

open class BaseStyleFragment : WebExtFragment() {
    private lateinit var fragmentHost: FragmentStack
    private var toolbar: COUIToolbar? = null
    private var hasArgTitle = false

    internal fun matchesActivityClass(
        clazz: Class<out FragmentActivity>?,
        activity: FragmentActivity,
    ): Boolean {
        // A null class matches any activity; otherwise the activity's runtime class must equal it
        // exactly, so a subclass of the given class does not match.
        return clazz == null || clazz == activity::class.java
    }

    internal fun getFragmentHost(): FragmentStack {
        return fragmentHost
    }

    protected fun setBackButtonVisible(visible: Boolean) {
        if (visible) {
            toolbar?.navigationIcon =
                StyleHelper.getAttrDrawable(activity, android.R.attr.homeAsUpIndicator)
        } else {
            toolbar?.navigationIcon = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host does not implement FragmentStack, and fragmentHost stays
        // uninitialized until attach.
        fragmentHost = context as FragmentStack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = arguments?.getString("DefaultStyle.title")?.trim()
        // Trimming first means an argument such as "  " counts as no title, so page titles still
        // fill the toolbar.
        hasArgTitle = !TextUtils.isEmpty(title)
    }

    override fun onReceivedTitle(title: String?) {
        if (!hasArgTitle && !TextUtils.isEmpty(title)) {
            toolbar?.title = title
        }
    }

    protected fun setStatusBarModel(isNormal: Boolean) {
        StyleHelper.applyStatusBar(activity, isNormal)
    }

    protected fun setToolbar(toolbar: COUIToolbar?) {
        this.toolbar = toolbar
    }
}
