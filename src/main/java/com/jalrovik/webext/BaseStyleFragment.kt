/*
 * Base WebExtFragment for styled web pages. It keeps an optional toolbar that subclasses assign,
 * shows page titles in that toolbar unless the arguments supply a non-blank DefaultStyle.title,
 * sets the navigation icon from the theme and can switch the status bar to light mode. Subclasses
 * must assign toolbar before calling updateNavigationIcon or expecting title updates, because both
 * do nothing while it is null.
 */
package com.jalrovik.webext

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.garberex.appcompat.toolbar.COUIToolbar
import androidx.appcompat.content.res.AppCompatResources
import com.heytap.webview.extension.fragment.WebExtFragment

open class BaseStyleFragment : WebExtFragment() {
    private var host: FragmentStack? = null
    var toolbar: COUIToolbar? = null
    private var hasCustomTitle = false

    /**
     * ORs the light-status-bar flag into the current visibility so that other flags stay set; it
     * does nothing when the fragment has no activity or window.
     */
    fun setLightStatusBar() {
        activity?.window?.decorView?.let {
            val systemUiVisibility: Int = it.systemUiVisibility
            val flags: Int = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            it.systemUiVisibility = flags
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching context must implement FragmentStack; otherwise this cast throws
        // ClassCastException.
        host = context as FragmentStack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaultStyle: Bundle? = arguments
        var defaultStyleTitle: String? = if (defaultStyle != null) {
            defaultStyle.getString("DefaultStyle.title")
        } else {
            null
        }
        if (defaultStyleTitle != null) {
            defaultStyleTitle = defaultStyleTitle.trim()
        }
        // Whitespace-only titles count as missing: "  " trims to empty, so hasCustomTitle is false
        // and page titles will fill the toolbar, while a title such as "Help" makes it true.
        hasCustomTitle = true !== TextUtils.isEmpty(defaultStyleTitle)
    }

    override fun onReceivedTitle(title: String?) {
        // A page title is shown only when no custom title was supplied and the toolbar exists;
        // empty page titles are ignored.
        if (!hasCustomTitle && !TextUtils.isEmpty(title)) {
            val it: COUIToolbar = toolbar ?: return
            it.title = title
        }
    }

    /**
     * Resolves homeAsUpIndicator from the activity theme and applies it. If there is no activity,
     * the value is an unresolved attribute reference or the resource id is 0, the navigation icon
     * is set to null instead.
     */
    fun updateNavigationIcon() {
        var drawable: Drawable? = null
        toolbar?.let {
            val ctx: Context? = activity
            if (ctx != null) {
                val ta = ctx.obtainStyledAttributes(intArrayOf(android.R.attr.homeAsUpIndicator))
                val value: TypedValue? = ta.peekValue(0)
                if ((if (value != null) value.type else -1) != TypedValue.TYPE_ATTRIBUTE) {
                    val resId = if (value != null) value.resourceId else 0
                    if (resId != 0) {
                        drawable = AppCompatResources.getDrawable(ctx, resId)
                    }
                }
                // The TypedArray is recycled after reading, as the framework requires.
                ta.recycle()
            }
            it.setNavigationIcon(drawable)
        }
    }
}
