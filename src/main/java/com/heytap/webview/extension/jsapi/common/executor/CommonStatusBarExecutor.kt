/*
 * Switches the status bar icon style from the "dark_model" parameter by setting or clearing the
 * light-status-bar flag on the window's decor view.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.view.View
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "status_bar")
class CommonStatusBarExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        val activity = fragment.activity
        // A missing dark_model counts as false, which clears the flag.
        val darkModel = params.valueJson.optBoolean("dark_model", false)
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                if (darkModel) {
                    // OR sets only the light-status-bar bit, and AND with its inverse clears only
                    // that bit, so all other system UI visibility flags are kept.
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
        // Success is reported even when there was no activity or window to change.
        callback.onJson()
    }
}
