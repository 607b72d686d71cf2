/*
 * Keeps a process-wide map from style name to WebExtFragment subclass; registerFragment stores or
 * replaces an entry, and getFragment returns it or null for unregistered names.
 */
package com.heytap.webview.extension.activity

import androidx.annotation.Keep
import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * 风格注册类
 */
@Keep
object StyleRegister {

    private val fragmentByStyle = mutableMapOf<String, Class<out WebExtFragment>>()

    /**
     * 注册 Fragment 辅助类
     *
     * @param styleName 风格名
     */
    @Keep
    @JvmStatic
    fun registerFragment(styleName: String, fragmentClass: Class<out WebExtFragment>) {
        fragmentByStyle[styleName] = fragmentClass
    }

    fun getFragment(styleName: String): Class<out WebExtFragment>? {
        return fragmentByStyle[styleName]
    }

}
