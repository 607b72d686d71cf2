/*
 * Keeps the night mode of web pages in step with the system theme for WebViews passed to
 * attachToWebView. Each attached view gets a ThemeObject, held in one shared set that is locked on
 * itself. Changes arrive by two paths: a settings observer registered once per process, and
 * onConfigurationChanged, which the host activity must call. Both paths copy the set under the
 * lock and iterate the copy, so no callback runs while the lock is held.
 */
package com.heytap.webview.extension.theme

import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.provider.Settings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.jalrovik.theme.ThemeHandler
import com.jalrovik.theme.ThemeObject
import com.jalrovik.web.WebViewInterface
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

object H5ThemeHelper {
    /**
     * Serves as a weak set: an entry disappears once its ThemeObject is otherwise unreachable, so
     * views are never removed explicitly.
     */
    private val themeObjects = WeakHashMap<ThemeObject, Boolean>()

    private val listenerRegistered = AtomicBoolean(false)

    /**
     * 设置暗黑模式监听
     */
    val darkModeListener: ContentObserver by lazy {
        // With a null handler, onChange runs on the resolver's thread, so each notification is
        // posted to ThemeHandler.handler.
        object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                synchronized(themeObjects) { themeObjects.keys.toList() }.forEach { themeObject ->
                    val context = themeObject.webView.getContext()
                    val config = context.resources.configuration
                    // Notifies only while the current configuration is night; switching back to
                    // day sends nothing from here.
                    if (isDarkMode(config)) {
                        ThemeHandler.handler.postDelayed({
                            themeObject.notifyThemeChange(true)
                        }, 0L)
                    }
                }
            }
        }
    }

    /**
     * 对 web view 生效
     * @param webView 要生效的 webView
     */
    @JvmStatic
    fun attachToWebView(webView: WebView) {
        val webViewInterface = WebViewInterface(webView)
        val config = webViewInterface.getContext().resources.configuration
        val themeObject = ThemeObject(webViewInterface, isDarkMode(config))
        webViewInterface.register(themeObject)
        webViewInterface.init()
        synchronized(themeObjects) { themeObjects[themeObject] = true }
        // Watch the system night-mode setting from a background thread
        if (!listenerRegistered.compareAndSet(false, true)) return
        Thread {
            webViewInterface.getContext().contentResolver.registerContentObserver(
                Settings.Secure.getUriFor("ui_night_mode"), false, darkModeListener)
        }.start()
    }

    @JvmStatic
    fun isDarkMode(configuration: Configuration): Boolean {
        // The infix and binds tighter than ==, so uiMode 0x21 masked with 0x30 gives 0x20, which
        // equals UI_MODE_NIGHT_YES and returns true.
        return Configuration.UI_MODE_NIGHT_YES == configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    @JvmStatic
    fun onConfigurationChanged(activity: FragmentActivity, configuration: Configuration) {
        val isDarkMode = this.isDarkMode(configuration)
        synchronized(themeObjects) { themeObjects.keys.toList() }.forEach { themeObject ->
            if (activity === themeObject.webView.getContext() && isDarkMode != themeObject.darkMode) {
                themeObject.darkMode = isDarkMode
                val webViewInterface = themeObject.webView
                val initialDark = themeObject.initialDarkMode
                if (isDarkMode) {
                    // The background is repainted only when initialDarkMode is set, and the script
                    // calls the hook only if the page defines it.
                    if (initialDark) {
                        webViewInterface.setBackgroundColor(Color.BLACK)
                    }
                    webViewInterface.evaluateJavascript(
                        "javascript:if(window.applyNightMode){window.applyNightMode();}"
                    ) { }
                } else {
                    if (initialDark) {
                        webViewInterface.setBackgroundColor(Color.WHITE)
                    }
                    webViewInterface.evaluateJavascript(
                        "javascript:if(window.removeNightMode){window.removeNightMode();}"
                    ) { }
                }
            }
        }
    }

}
