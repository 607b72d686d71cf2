/*
 * Simple result of sending a verification code: a success flag and a tip set at construction, with
 * the expected code length added afterwards through its setter.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

/**
 * Description: 登录注册部分链路发送验证码result
 */
@Keep
public class SendCodeResult {

    private boolean isSuccess;

    private String tip;

    private int codeLength;

    /**
     * Code length is not taken here, so it stays 0 until setCodeLength is called.
     */
    public SendCodeResult(boolean isSuccess, String tip) {
        this.isSuccess = isSuccess;
        this.tip = tip;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public String getTip() {
        return tip;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    /**
     * Leaves out codeLength, so a logged result does not show the expected length.
     */
    @Override
    public String toString() {
        return "SendCodeResult{" +
                "isSuccess=" + isSuccess +
                ", tip='" + tip + '\'' +
                '}';
    }
}
