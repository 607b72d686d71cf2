/*
 * Turns an internal verification result into the public result JSON and posts it to the caller's
 * Messenger. operateType picks the mapping: the verify and teenage flows share
 * createVerifyResultData, and the complete flow uses createCompleteResultData. Both mappers
 * overwrite data.code on the object passed in and keep the previous code as a separate field.
 * Sending a result therefore changes the caller's InnerVerifyResultData.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import com.jalrovik.log.Logger2
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver

object SendMsgUtil {

    /** 发送验证结果消息 */
    fun sendVerifyResultMessage(
        messenger: Messenger?,
        data: InnerVerifyResultData?,
        businessId: String? = null,
        requestCode: String? = null,
        operateType: String? = null
    ) {
        // With a null messenger nothing is built or sent.
        messenger?.apply {
            val message: Message = Message.obtain()
            // A null data still sends an empty message, with no result Bundle attached.
            if (data != null) {
                var resultModel: VerifyResultData? = null
                // Matching ignores case; any other or null operateType leaves resultModel null,
                // and that null is what gets passed to JsonUtils.toJson.
                when {
                    "VERIFY_TYPE".equals(operateType, ignoreCase = true) -> {
                        //验证sdk
                        resultModel = createVerifyResultData(
                            data, businessId, requestCode
                        )
                    }
                    "COMPLETE_TYPE".equals(operateType, ignoreCase = true) -> {
                        //完善sdk
                        resultModel = createCompleteResultData(
                            data, businessId, requestCode
                        )
                    }
                    "TEENAGE_TYPE".equals(operateType, ignoreCase = true) -> {
                        //青少年模式
                        resultModel = createVerifyResultData(
                            data, businessId, requestCode
                        )
                    }
                }

                message.data = Bundle().apply {
                    putString(
                        "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT",
                        JsonUtils.toJson(resultModel)
                    )
                }
            }

            try {
                Logger2.i(WebViewObserver.TAG, "send verify result msg")
                // A RemoteException, for example when the receiving process has died, is only
                // logged, and the caller gets no other signal.
                send(message)
            } catch (e: RemoteException) {
                Logger2.e(WebViewObserver.TAG, e)
            }
        }
    }


    private fun createVerifyResultData(
        data: InnerVerifyResultData,
        businessId: String?,
        requestCode: String?
    ): VerifyResultData {
        val oldCode = data.code
        // Precedence is a non-empty ticket (success, even if cancel is set), then cancel, then
        // failure, whatever the incoming code was.
        if (!TextUtils.isEmpty(data.data?.ticket)) {
            data.code = "VERIFY_RESULT_CODE_SUCCESS"
        } else if (data.data?.cancel == true) {
            data.code = "VERIFY_RESULT_CODE_CANCEL"
        } else {
            data.code = "VERIFY_RESULT_CODE_FAILED"
        }
        return VerifyResultData(
            data.code, oldCode, data.msg, data.data?.ticket, businessId, requestCode
        )
    }

    private fun createCompleteResultData(
        data: InnerVerifyResultData,
        businessId: String?,
        requestCode: String?
    ): VerifyResultData {
        val oldCode = data.code
        // Both "200" and the already mapped success code become success, so mapping the same
        // object twice gives the same code; completion results never carry a ticket.
        if ("200" == data.code || "COMPLETE_RESULT_CODE_SUCCESS" == data.code) {
            data.code = "COMPLETE_RESULT_CODE_SUCCESS"
        } else if ("COMPLETE_RESULT_CODE_EXIST" == data.code) {
            data.code = "COMPLETE_RESULT_CODE_EXIST"
        } else {
            if (data.data?.cancel == true) {
                data.code = "COMPLETE_RESULT_CODE_CANCEL"
            } else {
                data.code = "COMPLETE_RESULT_CODE_FAILED"
            }
        }
        return VerifyResultData(
            data.code, oldCode, data.msg, null, businessId, requestCode
        )
    }
}
