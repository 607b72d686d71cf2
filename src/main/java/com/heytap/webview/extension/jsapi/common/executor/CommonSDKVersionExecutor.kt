/*
 * Answers the "sdk_version" JS method with a fixed version string under the "version" key. The
 * annotation sets uiThread to false for this method.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import org.json.JSONObject

@JsMethod(method = "sdk_version", uiThread = false)
class CommonSDKVersionExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface,
        params: JsonObjectWrapper, callback: JsonCallback) {
        val json = JSONObject().put("version", "1.1.9.32")
        callback.onJson(json)
    }
}
