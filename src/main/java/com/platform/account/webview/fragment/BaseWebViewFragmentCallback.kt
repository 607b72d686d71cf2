/*
 * Forwards web view results to an optional JsonCallback. Errors become an event or an empty JSON
 * object, and success text becomes a parsed JSON object. A null callback makes every call do
 * nothing.
 */
package com.platform.account.webview.fragment

import android.text.TextUtils
import com.jalrovik.jsonutil.JsonCallback
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewError
import org.json.JSONObject

/**
 * Js回调
 *
 */
class BaseWebViewFragmentCallback(private val callback: JsonCallback?) : IWebViewCallback {

    override fun onError(error: Int, errorMsg: String) {
        // A canceled error sends a fixed message and code as an event. Any other code sends an
        // empty JSON object, and errorMsg is not passed on.
        when (error) {
            WebViewError.CANCELED.errorCode -> {
                callback?.onEvent("Unresolved callback", 5173)
            }

            else -> {
                callback?.onJson(JSONObject())
            }
        }

    }

    override fun onSuccess(success: String) {
        // Empty text yields an empty object. Other text is parsed, and JSONObject throws
        // JSONException if it is not a JSON object.
        if (TextUtils.isEmpty(success)) {
            callback?.onJson(JSONObject())
        } else {
            callback?.onJson(JSONObject(success))
        }
    }

}
