/*
 * Handles the "toast" JS method. It shows the "message" parameter as a toast on the application
 * context, or sends an error event when the message is empty.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.text.TextUtils
import android.widget.Toast
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "toast")
class CommonToastExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        val message = params.getString("message")
        if (TextUtils.isEmpty(message)) {
            callback.onEvent("message is nil", 2)
        } else {
            val durationString = params.getString("duration", "SHORT")
            var duration = Toast.LENGTH_SHORT
            // Matching is exact: "LONG" or "1" gives a long toast, while "SHORT", "long", "0" or
            // any other value gives a short one. A missing duration falls back to "SHORT".
            when (durationString) {
                "LONG", "1" -> duration = Toast.LENGTH_LONG
                else -> duration = Toast.LENGTH_SHORT
            }
            Toast.makeText(fragment.activity.applicationContext, message, duration).show()
            callback.onJson()
        }
    }
}
