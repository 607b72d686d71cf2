/*
 * Handles the "open" JS method by sending a URL either to an in-app opener or to an external
 * ACTION_VIEW activity. http, https and file URLs go in-app unless the style is "browser". In that
 * case every parameter is copied into a string Bundle and passed, with the parsed Uri and the
 * style, to the InnerOpenExecutor's invoker. Other schemes, and the browser style, start an
 * activity only if one resolves the intent.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "open")
class CommonOpenExecutor : JsExecutor {
    override fun execute(fragmentInterface: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        val openExecutor = InnerOpenExecutor(fragmentInterface, params, callback)
        if (TextUtils.isEmpty(params.getString("url"))) {
            callback.onEvent("url is nil", 2)
            return
        }
        val uri = Uri.parse(params.getString("url"))
        // The style defaults to "default". Only the exact string "browser" sends web and file URLs
        // down the external path.
        val openMode = params.getString("style", "default")
        val scheme = uri.scheme
        // Web and file URLs are opened in-app unless the browser style is requested
        if (("http".equals(scheme,ignoreCase = true) || "https".equals(scheme,ignoreCase = true) ||
                "file".equals(scheme,ignoreCase = true)) && openMode != "browser") {
            val extra = Bundle()
            val iterator = params.valueJson.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Every parameter, url and style included, is stored as a string through
                // optString.
                extra.putString(key, params.valueJson.optString(key))
            }
            (openExecutor.invoker as (Uri, String, Bundle) -> Unit).invoke(uri, openMode, extra)
        } else {
            val extras = Bundle()
            val activity: Context = fragmentInterface.activity
            val openUrlIntent = Intent(Intent.ACTION_VIEW, uri)
            // Resolving first means an unhandled scheme reports error code 1 instead of starting
            // an activity that no app can take.
            if (activity.packageManager.resolveActivity(openUrlIntent, 0) != null) {
                activity.startActivity(openUrlIntent)
                callback.onJson()
            } else {
                callback.onEvent("unsupported operation!", 1)
            }
        }
    }
}
