/*
 * Handles the JS bridge "toast" call by reading a message and an optional duration from the
 * arguments, showing a toast and reporting success; an empty or missing message is rejected as
 * illegal and nothing is shown.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse

/**
 * duration显示的时长，默认是SHORT
 * 实现显示toast
 */
@JsApi(method = "toast")
class CommonToastExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val msg = apiArguments.getString(MSG)
        if (TextUtils.isEmpty(msg)) {
            JsApiResponse.invokeIllegal(callback, "message is empty!")
            return
        }
        // Duration defaults to SHORT. "LONG" or "1" gives a long toast, and any other value falls
        // back to short, so "2" shows briefly.
        val length = when (apiArguments.getString(DURATION, SHORT)) {
            SHORT -> Toast.LENGTH_SHORT
            LONG, LONG_OLD -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        // The toast is built on the application context, not the activity itself.
        fragment.activity.applicationContext.apply {
            Toast.makeText(this, msg, length).show()
        }
        callback.success()
    }

    companion object {

        private const val MSG = "message"
        private const val DURATION = "duration"

        private const val LONG = "LONG"
        private const val LONG_OLD = "1"
        private const val SHORT = "SHORT"
    }

}
