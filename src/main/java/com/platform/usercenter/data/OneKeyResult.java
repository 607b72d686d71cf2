/*
 * Mutable pair of an int result code and its message text.
 */
package com.platform.usercenter.data;

public class OneKeyResult {

    public int mCode;
    public String mResultMsg;

    public OneKeyResult(int code, String resultMsg) {
        mCode = code;
        mResultMsg = resultMsg;
    }

}
