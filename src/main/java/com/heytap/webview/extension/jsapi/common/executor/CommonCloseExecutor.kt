/*
 * Handles the "close" JS method by finishing the hosting activity, then acknowledging with an
 * empty JSON reply.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "close")
class CommonCloseExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        // The safe call skips finishing when no activity is attached, yet the callback still
        // reports success.
        fragment.activity?.finish()
        callback.onJson()
    }
}
