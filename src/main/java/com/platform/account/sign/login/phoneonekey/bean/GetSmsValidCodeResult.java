/*
 * Result of fetching an SMS verification code: a chain error value plus the code typed into the
 * input box.
 */
package com.platform.account.sign.login.phoneonekey.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/** 获取短信验证码的结果 */
@Keep
public class GetSmsValidCodeResult {

    // 获取输入框的错误提示码
    private LoginRegisterChainError loginRegisterChainError;

    // 输入框的短信验证码
    private String smsCode;

    public GetSmsValidCodeResult(LoginRegisterChainError loginRegisterChainError, String smsCode) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.smsCode = smsCode;
    }

    /**
     * Error-only constructor: smsCode is left null, so getSmsCode returns null for results built
     * this way.
     */
    public GetSmsValidCodeResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
