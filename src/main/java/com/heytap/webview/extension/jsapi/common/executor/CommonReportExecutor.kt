/*
 * Handles the "report" JS method. It writes the parameters to the debug log only while
 * LoginLogger's debug flag is on, and in every case replies with an empty JSON success.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.util.Log
import com.jalrovik.loginlog.LoginLogger
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "report")
class CommonReportExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        if (LoginLogger.sDebug) {
            Log.d("report", params.toString())
        }
        callback.onJson()
    }
}
