/*
 * Reports the active connection type to the page as {"network_state": value}. The value is "NO"
 * when there is no active network, and otherwise the upper-cased type name. Mobile networks report
 * their upper-cased extra info instead, when it is non-empty.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import org.json.JSONObject
import java.util.Locale

@JsMethod(method = "network_state")
class CommonNetworkStateExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface,
        params: JsonObjectWrapper, callback: JsonCallback) {
        val context = fragment.activity.applicationContext
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is the only case that maps to "NO".
        val networkInfo = connManager.activeNetworkInfo
        val info: String
        info = if (networkInfo == null) {
            "NO"
        } else {
            var typeName = networkInfo.typeName
            // Upper-casing happens before the MOBILE comparison, so both "mobile" and "MOBILE"
            // match. For example, a WIFI type yields "WIFI", while MOBILE with extra info
            // "internet" yields "INTERNET".
            typeName = typeName.uppercase(Locale.getDefault())
            // For mobile networks the extra info (e.g. the APN) is reported instead when present
            if ("MOBILE".equals(typeName, ignoreCase = true)) {
                val extraInfo = networkInfo.extraInfo
                if (!TextUtils.isEmpty(extraInfo)) {
                    extraInfo.uppercase(Locale.getDefault())
                } else typeName
            } else typeName
        }
        val json = JSONObject().put("network_state", info)
        callback.onJson(json)
    }
}
