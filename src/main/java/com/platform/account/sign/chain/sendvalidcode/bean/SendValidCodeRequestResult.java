/*
 * Outcome of a send-code request: an error code, optional success data and a toast text. Success
 * is decided by the error code alone, and the code length is read through the data when it is
 * present.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * Description: 发送验证码的封装数据
 *
 */
@Keep
public class SendValidCodeRequestResult {
    /**
     * 错误码
     */
    private LoginRegisterChainError loginRegisterChainError;
    /**
     * 发送验证码成功返回数据
     */
    private SendValidCodeData sendValidCodeData;

    /**
     * 用于toast弹出的提示信息
     */
    private String toastTip = "";

    public SendValidCodeRequestResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public SendValidCodeRequestResult(LoginRegisterChainError loginRegisterChainError, SendValidCodeData sendValidCodeData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.sendValidCodeData = sendValidCodeData;
    }

    /**
     * Returns 0 when no data was attached, for example after the one-argument constructor.
     */
    public int getCodeLength() {
        if (sendValidCodeData == null) {
            return 0;
        }
        return sendValidCodeData.codeLength;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    /**
     * 只用于toast弹出
     */
    public String getToastTip() {
        return toastTip;
    }

    /**
     * Delegates to the error code, so a result built with a null error code throws
     * NullPointerException here.
     */
    public boolean isSuccess() {
        return loginRegisterChainError.isSuccess();
    }

    public void setToastTip(String toastTip) {
        this.toastTip = toastTip;
    }
}
