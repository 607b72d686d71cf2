/*
 * Handles the "system_setting" JS method by opening the Android settings screen named by the
 * "action" parameter, prefixed with "android.settings.". The app details screen gets a package:
 * Uri. The intent is started only if some activity resolves it.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "system_setting")
class CommonSystemSettingExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        val action = params.getString("action")
        if (TextUtils.isEmpty(action)) {
            callback.onEvent("illegal argument!", 2)
            return
        }
        // For example, action "WIFI_SETTINGS" becomes "android.settings.WIFI_SETTINGS", while
        // "APPLICATION_DETAILS_SETTINGS" selects the branch that builds a package Uri.
        val finalAction = "android.settings.$action"
        val intent: Intent
        if (finalAction != Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
            intent = Intent(finalAction)
        } else {
            // App details default to this app unless another package is given
            val packageName = fragment.activity.packageName
            val uri = Uri.fromParts("package", params.getString("package_name", packageName), null)
            intent = Intent(finalAction, uri)
        }
        // An intent that no activity resolves reports error code 1 rather than being started.
        if (fragment.activity.packageManager.resolveActivity(intent, 0) == null) {
            callback.onEvent("unsupported operation!", 1)
        } else {
            fragment.activity.startActivity(intent)
            callback.onJson()
        }
    }
}
