/*
 * Answers the page's "app_info" call off the UI thread: it reads the hosting app's package info
 * through the application context's package manager and returns one JSON object, or an error event
 * with code 1 when the package lookup fails.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.pm.PackageManager
import android.os.Build
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import org.json.JSONObject

/**
 * Answers the page with the hosting app: package name, app name, version name and version code.
 */
@JsMethod(method = "app_info", uiThread = false)
class CommonAppInfoExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        val context = fragment.activity.applicationContext
        val packageManager = context.packageManager
        val json = JSONObject().put("package_name", context.packageName)
        try {
            val info = packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 (P) the long version code is read; older releases widen the int
            // versionCode, so the page always gets a number in "version_code".
            @Suppress("DEPRECATION")
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
            json.put("app_name", context.applicationInfo.loadLabel(packageManager).toString())
                .put("version_name", info.versionName)
                .put("version_code", versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            // Returning here means the page gets exactly one answer: either this event or the JSON
            // below, never both.
            callback.onEvent("package not found", 1)
            return
        }
        callback.onJson(json)
    }
}
