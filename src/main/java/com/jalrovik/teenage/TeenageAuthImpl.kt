/*
 * Turns web verification results into a verify-result message for the messenger and forwards them
 * to the optional callback. Errors always report cancel; successes report success only when a
 * ticket can be read.
 */
package com.jalrovik.teenage

import android.os.Messenger
import com.jalrovik.log.Logger2
import com.platform.account.verify.teenage.utils.SendMsgUtil
import com.jalrovik.util.JsonUtils
import com.platform.account.verify.teenage.ui.TeenageLinkInfoActivity
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.webview.api.IWebViewCallback
import org.json.JSONObject

class TeenageAuthImpl(
    private val messenger: Messenger?,
    private val callback: TeenageLinkInfoActivity.ResultCallback?
) : IWebViewCallback {

    override fun onError(errorCode: Int, message: String?) {
        Logger2.infoWithTag("TeenageAuthImpl", "onError, send msg to target, errorCode = $errorCode, message = $message")
        // Cancel carries no ticket and the flag set to true.
        val resultData = InnerVerifyResultData(
            "TEENAGE_VERIFY_RESULT_CODE_CANCEL", "",
            InnerVerifyResultData.Data(null, true))
        SendMsgUtil.sendVerifyResultMessage(messenger, resultData)
        callback?.onError(errorCode, message)
    }

    override fun onSuccess(data: String?) {
        Logger2.infoWithTag("TeenageAuthImpl", "onSuccess, send msg to target")
        var ticket = ""
        // Reads data.ticket; null data or unparsable JSON throws and leaves the ticket empty.
        try {
            ticket = JsonUtils.getjsonString("ticket", JSONObject(data!!).optJSONObject("data"))
        } catch (e: Exception) {
            Logger2.errorWithException("TeenageAuthImpl", e)
            ticket = ""
        }

        val resultCode =
            if (ticket.isEmpty()) "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
            else "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
        // For example, a data.ticket of "t1" sends SUCCESS with Data("t1", false), while an empty
        // ticket sends CANCEL with Data("", true).
        val resultData = InnerVerifyResultData(
            resultCode, "",
            InnerVerifyResultData.Data(ticket, ticket.isEmpty()))
        SendMsgUtil.sendVerifyResultMessage(messenger, resultData)
        // The callback receives the raw payload whatever the result code.
        callback?.onSuccess(data)
    }
}
