/*
 * Handles the "report" JS API call by writing its arguments to the debug log under the "report"
 * tag.
 */
package com.heytap.webpro.jsbridge.executor.common

import com.heytap.basic.utils.log.Logger
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject

/**
 * @ClassName CommonReportExecutor
 * @Description 上报处理器
 */
@JsApi(method = "report")
class CommonReportExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        Logger.d("report", apiArguments.toString())
        // Success is sent with no data, whatever the arguments contain.
        callback.success()
    }
}
