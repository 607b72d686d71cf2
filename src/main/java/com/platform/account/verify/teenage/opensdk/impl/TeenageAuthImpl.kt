/*
 * Opens a panel-style web page for teenage verification and turns its outcome into a result
 * message for the caller. startTeenageVerifyForResult wraps the caller's Handler in a Messenger,
 * then openWebView builds the intent through getWebContainerIntent and starts
 * TeenageWebViewActivity. The callback given to WebViewManager maps errors to a cancel result and
 * successes to success or cancel by whether a ticket was returned. It passes each result to
 * SendMsgUtil, then forwards the raw callback to the optional caller callback.
 */
package com.platform.account.verify.teenage.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import android.text.TextUtils
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity
import com.platform.account.verify.teenage.utils.SendMsgUtil
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import org.json.JSONObject

object TeenageAuthImpl {
    private const val TAG = "TeenageAuthImpl"

    /**
     * Nothing is started when the manager returns a null intent.
     */
    private fun openWebView(webViewConfig: WebViewConfig, context: Context, messenger: Messenger) {
        val intent = getWebContainerIntent(webViewConfig, context, messenger, null)
        intent?.let {
            // A non-Activity context needs NEW_TASK to start an activity. This assignment replaces
            // any flags already on the intent.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }
            // Added after the flags are set, so CLEAR_TOP applies whichever branch ran.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    fun getWebContainerIntent(
        webViewConfig: WebViewConfig,
        context: Context,
        messenger: Messenger?,
        webViewCallback: IWebViewCallback?
    ): Intent? {
        return WebViewManager.getInstance("account")
            .getWebContainerIntent(context, TeenageWebViewActivity::class.java,
                webViewConfig, null,
                object : IWebViewCallback {
                    override fun onError(errorCode: Int, message: String?) {
                        AccountLogUtil.i(TAG, "onError, send msg to target, errorCode = $errorCode, message = $message")
                        // Every web error is reported as a cancel, with the cancel flag true and
                        // no ticket, before the caller's own callback runs.
                        SendMsgUtil.sendVerifyResultMessage(messenger, InnerVerifyResultData(
                            "TEENAGE_VERIFY_RESULT_CODE_CANCEL", "",
                            InnerVerifyResultData.Data(null, true)))
                        webViewCallback?.onError(errorCode, message)
                    }

                    override fun onSuccess(result: String?) {
                        AccountLogUtil.i(TAG, "onSuccess, send msg to target")
                        var ticket = ""
                        // A null result makes result!! throw, and so does malformed JSON; the
                        // exception is caught and logged, and ticket stays empty, which yields a
                        // cancel.
                        try {
                            val resultJson = JSONObject(result!!)
                            val data = resultJson.optJSONObject("data")
                            ticket = JsonUtil.getjsonString(data, "ticket")
                        } catch (e: Exception) {
                            AccountLogUtil.e(TAG, e)
                        }
                        // An empty ticket gives the cancel code with cancel = true. SendMsgUtil
                        // recomputes the code from these same two fields, so both paths agree.
                        val code = if (TextUtils.isEmpty(ticket)) "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
                        else "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
                        SendMsgUtil.sendVerifyResultMessage(messenger, InnerVerifyResultData(
                            code, "", InnerVerifyResultData.Data(ticket, TextUtils.isEmpty(ticket))))
                        webViewCallback?.onSuccess(result)
                    }
                })
    }

    /**
     * 使用 ipc 通信的 startTeenageVerifyForResult
     */
    fun startTeenageVerifyForResult(context: Context, url: String, handler: Handler) {
        val webViewConfig = WebViewConfig().apply {
            setUrl(url)
            setIsPanel(true)
        }
        // Results reach the caller as Messages handled on the Handler's thread.
        val messenger = Messenger(handler)
        this@TeenageAuthImpl.openWebView(webViewConfig, context, messenger)
    }
}
