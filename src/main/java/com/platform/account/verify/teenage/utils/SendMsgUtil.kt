/*
 * Converts an internal verify result into a TeenageAuthResultData, serializes it to JSON and sends
 * it in a Message bundle through a Messenger to the waiting caller.
 */
package com.platform.account.verify.teenage.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.verify.teenage.data.TeenageAuthResultData
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData

object SendMsgUtil {
    private const val TAG = "SendMsgUtil"

    /**
     * The final code depends only on ticket and cancel flag, and is written back into the passed
     * object. For example, an empty ticket with cancel = false becomes FAILED, while the incoming
     * code is kept as the second field.
     */
    private fun createVerifyResultData(resultData: InnerVerifyResultData): TeenageAuthResultData {
        val oldCode = resultData.code
        if (!TextUtils.isEmpty(resultData.data?.ticket)) {
            resultData.code =
                "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
        } else {
            if (resultData.data?.cancel == true) {
                resultData.code = "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
            } else {
                resultData.code =
                    "TEENAGE_VERIFY_RESULT_CODE_FAILED"
            }
        }
        return TeenageAuthResultData(resultData.code, oldCode,
            resultData.msg,
            resultData.data?.ticket)
    }

    /**
     * 通知外部三方，认证结果
     *
     * @param messenger
     * @param resultData
     */
    fun sendVerifyResultMessage(messenger: Messenger?, resultData: InnerVerifyResultData?) {
        // With no Messenger there is no receiver, so nothing is sent.
        if (messenger == null) {
            return
        }
        val msg = Message.obtain()
        var resultBundle: Bundle? = null
        // With a null result the Message is still sent, but with no data bundle.
        if (resultData != null) {
            resultBundle = Bundle()
            val verifyResultData = createVerifyResultData(resultData)
            resultBundle.putString("KEY_REQUEST_INTENT_EXTRA_RESULT",
                JsonUtil.toJson(verifyResultData))
            msg.data = resultBundle
        }
        try {
            AccountLogUtil.i(TAG, "send verify result msg")
            messenger.send(msg)
        } catch (e: RemoteException) {
            AccountLogUtil.e(TAG, e)
        }
    }
}
