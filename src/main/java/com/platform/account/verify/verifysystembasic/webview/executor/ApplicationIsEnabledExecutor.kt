/*
 * Serves the verify_sys JS call "applicationIsEnabled" by checking, through
 * AppInfoUtil2.isPackageInstalled, whether four third-party packages are installed. It returns one
 * boolean per ThirdPartyTypes key in a single JSON object to the page. Any exception during the
 * checks sends a failure to the callback and is logged.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import androidx.annotation.Keep
import com.jalrovik.acutil.AppInfoUtil2
import com.jalrovik.jsonutil.JsApiFragment as IUwsFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.jalrovik.log.Logger2
import com.jalrovik.thirdparty.CloudConstants
import com.jalrovik.thirdparty.ThirdPartyTypes
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import org.json.JSONObject

@JsApi(method = "applicationIsEnabled", product = "verify_sys")
@Keep
class ApplicationIsEnabledExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(fragment: IUwsFragmentInterface, apiArguments: JsonObjectWrapper?, callback: JsonCallback?) {
        try {
            val resultJSON = JSONObject()
            // Each flag reports whether the package is installed on the device, using the
            // fragment's activity as the context.
            val isTaobaoEnabled =
                AppInfoUtil2.isPackageInstalled(fragment.activity, CloudConstants.TAOBAO_PACKAGE)
            val isAlipayEnabled =
                AppInfoUtil2.isPackageInstalled(fragment.activity, CloudConstants.ALIPAY_PACKAGE)
            val isDingDingEnabled =
                AppInfoUtil2.isPackageInstalled(fragment.activity, CloudConstants.DINGDING_PACKAGE)
            val isAlipayInternationalEnabled =
                AppInfoUtil2.isPackageInstalled(fragment.activity, CloudConstants.ALIPAY_INTERNATIONAL_PACKAGE)
            resultJSON.put(ThirdPartyTypes.TAOBAO, isTaobaoEnabled)
            resultJSON.put(ThirdPartyTypes.ALIPAY, isAlipayEnabled)
            resultJSON.put(ThirdPartyTypes.DINGDING, isDingDingEnabled)
            resultJSON.put(ThirdPartyTypes.ALIPAY_INTERNATIONAL, isAlipayInternationalEnabled)
            // The page gets all four keys together, for example taobao true and the others false,
            // or a single failure.
            invokeSuccess(callback, resultJSON)
        } catch (e: Exception) {
            // The failure is sent before logging, so the page gets an answer even if logging
            // throws.
            invokeFailed(callback)
            Logger2.error(TAG, e)
        }
    }

    companion object {
        const val TAG = "ThirdPartyAuthExecutor"
    }
}
