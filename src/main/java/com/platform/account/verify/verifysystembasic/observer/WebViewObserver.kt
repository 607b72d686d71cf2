/*
 * Opens the account web view for verification, reports its outcome back through a Messenger, then
 * finishes the host activity. startWebView builds a WebViewConfig from the URL and the
 * JSON-encoded source info and passes it to openWebView. openWebView registers a callback that
 * maps onError and onSuccess to an InnerVerifyResultData. Both paths end in sendResultAndFinish,
 * which adds the session's businessId, requestCode and operateType. onDestroy nulls messenger, so
 * a result arriving afterwards passes a null messenger to SendMsgUtil.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Bundle
import android.os.Messenger
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.log.Logger2
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil
import com.jalrovik.util.JsonUtils
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel as VerifyViewModel
import com.platform.account.acwebview.activity.AccountWebViewActivity
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewError
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig

@Keep
class WebViewObserver: DefaultLifecycleObserver {

    private var fragment: Fragment
    /**
     * Set to null in onDestroy.
     */
    private var messenger: Messenger?
    private var mSessionViewModel: VerifyViewModel?
    private val isPanel: Boolean

    companion object {
        const val TAG = "WebViewObserver"
    }

    constructor(fragment: Fragment, messenger: Messenger?,
                mSessionViewModel: VerifyViewModel?, isPanel: Boolean) {
        this.fragment = fragment
        this.messenger = messenger
        this.mSessionViewModel = mSessionViewModel
        this.isPanel = isPanel
    }

    override fun onDestroy(owner: LifecycleOwner) {
        messenger = null
    }

    fun startWebView(url : String?, sourceInfo: AcSourceInfo) {
        // If the fragment is detached, no web view opens and the activity is finished without
        // sending any result.
        if (fragment.isAdded) {
            val config = WebViewConfig()
            // A null url throws here, before anything opens.
            config.url = url!!
            var bundle = Bundle()
            // The source info travels to the web view as JSON under "extra_source_info".
            bundle.putString("extra_source_info", JsonUtils.toJson(sourceInfo))
            config.extras = bundle
            openWebView(config)
        } else {
            fragment.activity?.finish()
        }
    }

    private fun openWebView(config: WebViewConfig) {
        WebViewManager.getInstance("account")
            .openWebView(fragment.activity, AccountWebViewActivity::class.java, config, null, object : IWebViewCallback {

                /**
                 * 出错时统一转换为验证结果并返回
                 */
                override fun onError(errorCode: Int, message: String?) {
                    Logger2.info(TAG, "onError, send msg to target, errorCode = $errorCode, message = $message")
                    // Only RESULT_IS_NULL maps to failure. CANCELED and every other code produce
                    // the same cancel result, so a load error with any other code is reported as a
                    // cancel.
                    val innerResultData =  if (errorCode == WebViewError.CANCELED.errorCode) {
                        InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_CANCEL",
                            "VERIFY_RESULT_CODE_CANCEL", InnerVerifyResultData.Data(null, true))
                    } else if (errorCode == WebViewError.RESULT_IS_NULL.getErrorCode()) {
                        // The failure result carries only a code, with no Data.
                        InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_FAILED"
                        )
                    } else {
                        InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_CANCEL",
                            "VERIFY_RESULT_CODE_CANCEL",
                            InnerVerifyResultData.Data(null, true)
                        )

                    }
                    sendResultAndFinish(innerResultData)

                }

                /**
                 * 成功时解析验证结果，解析不出时按失败处理
                 */
                override fun onSuccess(baseParamResult: String?) {
                    Logger2.info(TAG, "onSuccess, send msg to target")
                    val withDataVerifyResult = JsonUtils.parseObject(InnerVerifyResultData::class.java, baseParamResult)
                    // A null or unparseable payload is reported as VERIFY_RESULT_CODE_FAILED.
                    sendResultAndFinish(withDataVerifyResult?: InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED"))
                }
            })
    }

    /**
     * 调用 Messenger 向扩展应用返回验证结果
     */
    private fun sendResultAndFinish(resultData: InnerVerifyResultData) {
        // The business fields are read at send time. Each is null when the session view model or
        // its config is null.
        SendMsgUtil.sendVerifyResultMessage(messenger,
            resultData, mSessionViewModel?.businessParamConfig?.businessId,
            mSessionViewModel?.businessParamConfig?.requestCode,
            mSessionViewModel?.businessParamConfig?.operateType, null
        )
        // The finish runs after the send on every callback path, whether success or error.
        fragment.activity?.finish()
    }
}
