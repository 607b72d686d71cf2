package com.heytap.webview.extension.jsapi.common.executor

import android.net.Uri
import android.os.Bundle
import com.heytap.webview.extension.activity.StyleRegister
import com.heytap.webview.extension.fragment.WebExtFragment
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.jalrovik.webext.DefaultStyleFragment
import com.jalrovik.webext.FragmentStack
import com.jalrovik.webext.WebExtRouter

/**
 * Opens a web page in the app for "common.open": [invoker] takes the page Uri, the style name and
 * the page's extra values. The style names the fragment class (StyleRegister, falling back to the
 * "default" style). When the current activity keeps a page stack and the page does not ask for
 * "main", the new page is pushed onto that stack; otherwise a new web activity is started.
 */
internal class InnerOpenExecutor(
    private val fragment: FragmentInterface,
    private val params: JsonObjectWrapper,
    private val callback: JsonCallback
) {

    val invoker: (Uri, String, Bundle) -> Unit = { uri, style, extra -> open(uri, style, extra) }

    private fun open(uri: Uri, style: String, extra: Bundle) {
        val activity = fragment.activity
        if (activity == null) {
            callback.onEvent("activity is null", 1)
            return
        }
        val fragmentClass: Class<out WebExtFragment> = StyleRegister.getFragment(style)
            ?: StyleRegister.getFragment("default") ?: DefaultStyleFragment::class.java
        if (!params.valueJson.optBoolean("main", false) && activity is FragmentStack) {
            val page = fragmentClass.getDeclaredConstructor().newInstance()
            val args = Bundle(extra)
            args.putParcelable(WebExtFragment.KEY_URI, uri)
            page.arguments = args
            activity.push(page)
            callback.onJson()
            return
        }
        val router = WebExtRouter()
        router.uri = uri
        router.fragmentClass = fragmentClass
        router.extBundle.putAll(extra)
        if (router.open(activity)) {
            callback.onJson()
        } else {
            callback.onEvent("open intercepted", 1)
        }
    }
}
