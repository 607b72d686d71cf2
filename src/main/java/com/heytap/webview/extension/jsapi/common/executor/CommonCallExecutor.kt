/*
 * Handles the "call" JS method. It reads a phone number from the parameters, rejects an empty one
 * with an error event, and otherwise opens the dialer with a tel: intent before acknowledging with
 * an empty JSON reply.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "call")
class CommonCallExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        val number = params.getString("number")
        // A missing or empty number sends error code 2 and returns before any intent is built.
        if (TextUtils.isEmpty(number)) {
            callback.onEvent("illegal argument!", 2)
            return
        }
        // Opens the dialer with the number filled in; it does not place the call itself
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        // Assigning flags replaces any flags already on the intent instead of adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.activity.startActivity(intent)
        callback.onJson()
    }
}
