package com.heytap.webview.extension.jsapi.common.executor

import android.util.Log
import com.jalrovik.log.LoginLogger
import com.jalrovik.jsonutil.FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.jalrovik.jsonutil.JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper

@JsMethod(method = "report")
class CommonReportExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        if (LoginLogger.enabled) {
            Log.d("report", params.toString())
        }
        JsonCallback.CallbackHelper.sendEmptyJson(callback)
    }
}
