package com.platform.account.verify.verifysystembasic.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData

/**
 * Sends the result of a verify-system session back to the app that started it, through the
 * Messenger it handed over. The result goes out as JSON under KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT,
 * with its code normalised for the operate type (verify, complete or teenage).
 */
object SendMsgUtil {
    private const val TAG = "SendMsgUtil"

    /** 发送验证结果消息 */
    @JvmStatic
    @JvmOverloads
    fun sendVerifyResultMessage(
        messenger: Messenger?,
        data: InnerVerifyResultData?,
        businessId: String? = null,
        requestCode: String? = null,
        operateType: String? = null,
        errorCode: String? = null
    ) {
        // With no messenger there is nowhere to reply, so the result is dropped.
        if (messenger == null) {
            AccountLogUtil.e(TAG, "sendVerifyResultMessage messenger is null")
            return
        }
        val message: Message = Message.obtain()
        // With null data the message is still sent, but with no result in it.
        if (data != null) {
            val resultModel: VerifyResultData? = when {
                "VERIFY_TYPE".equals(operateType, ignoreCase = true) ->
                    createVerifyResultData(data, businessId, requestCode, errorCode)
                "COMPLETE_TYPE".equals(operateType, ignoreCase = true) ->
                    createCompleteResultData(data, businessId, requestCode, errorCode)
                "TEENAGE_TYPE".equals(operateType, ignoreCase = true) ->
                    createVerifyResultData(data, businessId, requestCode, errorCode)
                else -> null
            }
            message.data = Bundle().apply {
                putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", JsonUtil.toJson(resultModel))
            }
        }
        try {
            AccountLogUtil.i(TAG, "send verify result msg")
            messenger.send(message)
        } catch (e: RemoteException) {
            // A dead remote side only gets logged; the caller never sees the failure.
            AccountLogUtil.e(TAG, "send verify result msg failed: " + e.message)
        }
    }

    /**
     * A non-empty ticket means success whatever the code was; otherwise cancel is checked, then the
     * result falls back to failed. data.code is overwritten in place and the old code kept.
     */
    private fun createVerifyResultData(
        data: InnerVerifyResultData,
        businessId: String?,
        requestCode: String?,
        errorCode: String?
    ): VerifyResultData {
        val oldCode = data.code
        data.code = when {
            !TextUtils.isEmpty(data.data?.ticket) -> "VERIFY_RESULT_CODE_SUCCESS"
            data.data?.cancel == true -> "VERIFY_RESULT_CODE_CANCEL"
            else -> "VERIFY_RESULT_CODE_FAILED"
        }
        return VerifyResultData(
            data.code, oldCode, data.msg, data.data?.ticket, businessId, requestCode, errorCode
        )
    }

    /**
     * A raw "200" counts as success; the complete flow carries no ticket.
     */
    private fun createCompleteResultData(
        data: InnerVerifyResultData,
        businessId: String?,
        requestCode: String?,
        errorCode: String?
    ): VerifyResultData {
        val oldCode = data.code
        data.code = when {
            "200" == data.code || "COMPLETE_RESULT_CODE_SUCCESS" == data.code -> "COMPLETE_RESULT_CODE_SUCCESS"
            "COMPLETE_RESULT_CODE_EXIST" == data.code -> "COMPLETE_RESULT_CODE_EXIST"
            data.data?.cancel == true -> "COMPLETE_RESULT_CODE_CANCEL"
            else -> "COMPLETE_RESULT_CODE_FAILED"
        }
        return VerifyResultData(data.code, oldCode, data.msg, null, businessId, requestCode, errorCode)
    }
}
