/*
 * Collects a uri, fragment class, host activity class and extras, then opens them as a web page.
 * open fills in defaults, wraps the values in RouterData and lets RouteInterceptors veto the
 * navigation. If nothing intercepts, it starts the activity with the values as intent extras.
 */
package com.jalrovik.webext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.fragment.WebExtFragment
import com.jalrovik.webroute.RouteInterceptors
import com.heytap.webview.extension.activity.StyleRegister
import com.heytap.webview.extension.activity.WebExtActivity

class WebExtRouter internal constructor() {
    /**
     * default: null
     */
    var uri: Uri? = null

    /**
     * default: [DefaultStyleFragment]
     */
    var fragmentClass: Class<out WebExtFragment>? = null

    /**
     * default: [WebExtActivity]
     */
    var activityClass: Class<out FragmentActivity>? = null
    /**
     * Filled by bundle(); putAll merges, so later keys overwrite earlier ones.
     */
    val extBundle = Bundle()

    fun uri(uri: Uri?): WebExtRouter = apply { this.uri = uri }
    fun fragmentClass(fragmentClass: Class<out WebExtFragment>?): WebExtRouter = apply { this.fragmentClass = fragmentClass }
    fun bundle(bundle: Bundle?): WebExtRouter = apply { if (bundle != null) extBundle.putAll(bundle) }

    fun open(context: Context): Boolean {
        if (uri == null) return false
        // Falls back first to the style registered as "default", then to DefaultStyleFragment.
        val fragmentClass: Class<out WebExtFragment> = fragmentClass ?: (StyleRegister.getFragment("default") ?: DefaultStyleFragment::class.java)
        var tmpActivity: Class<out FragmentActivity>? = activityClass
        // An explicitly set activityClass is used as is. Otherwise a HostActivity annotation on
        // the fragment is used if it names a FragmentActivity, else WebExtActivity.
        if (activityClass == null) {
            val annotation: HostActivity? = fragmentClass.getAnnotation(
                HostActivity::class.java
            )
            if (annotation != null) {
                val tmp = annotation.activity.java
                if (FragmentActivity::class.java.isAssignableFrom(tmp)) {
                    tmpActivity = tmp
                }
            }
            if (tmpActivity == null) {
                tmpActivity = WebExtActivity::class.java
            }
        }
        // tmpActivity is non-null here because one of the branches above set it. uri is a mutable
        // property, so it needs checkNotNull even after the early return.
        val data = RouterData(checkNotNull(uri), fragmentClass, tmpActivity!!, extBundle)
        // An interceptor returning true cancels navigation, and open reports false as it does for
        // a missing uri.
        if (RouteInterceptors.instance.intercept(context, data)) {
            return false
        }
        val intent = Intent(context, tmpActivity)
            .putExtra("\$webext_uri", uri)
            .putExtra("\$webext_fragment", fragmentClass)
            .putExtra("\$webext_ext_bundle", extBundle)
            .addFlags(data.flag)
        context.startActivity(intent)

        // True only after startActivity was called.
        return true
    }
}
