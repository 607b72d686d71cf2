/*
 * Turns a string result code into the numeric code and message of a response enum. Both methods
 * give three named codes their enum values. Otherwise the code falls back to the numeric original
 * or to an empty message.
 */
package com.platform.account.verify.verifysystembasic.utils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class ResponseHelper {

    private static final String TAG = "ResponseHelper";

    public static int getRealCode(String code, String originCode) {
        AccountLogUtil.i(TAG, "code: " + code);
        AccountLogUtil.i(TAG, "originCode: " + originCode);
        // A null code throws NullPointerException from the string switch, before any case is
        // tested.
        switch (code) {
            case "COMPLETE_RESULT_CODE_EXIST":
                return ResponseEnum.COMPLETE_RESULT_CODE_EXIST.getCode();
            case "VERIFY_RESULT_CODE_CANCEL":
                return ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode();
            case "COMPLETE_RESULT_CODE_CANCEL":
                return ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.getCode();
            default:
                try {
                    // Other codes pass the original through, e.g. originCode "1004" returns 1004.
                    // A null or non-numeric origin throws NumberFormatException and maps to the
                    // generic verify-error code.
                    return Integer.parseInt(originCode);
                } catch (NumberFormatException e) {
                    AccountLogUtil.e(e);
                    return ResponseEnum.AUTH_VERIFY_ERROR.getCode();
                }
        }
    }

    public static String getRealMessage(String code) {
        AccountLogUtil.i(TAG, "getRealMessage code: " + code);
        switch (code) {
            case "COMPLETE_RESULT_CODE_EXIST":
                return ResponseEnum.COMPLETE_RESULT_CODE_EXIST.getRemark();
            case "VERIFY_RESULT_CODE_CANCEL":
                return ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getRemark();
            case "COMPLETE_RESULT_CODE_CANCEL":
                return ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.getRemark();
            default:
                // Unknown codes get an empty message rather than null, so callers can use the
                // result directly.
                return "";
        }
    }
}
