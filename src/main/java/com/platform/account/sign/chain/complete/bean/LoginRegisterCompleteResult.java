/*
 * Wraps the outcome of the completion step: an error code given to both constructors, plus
 * optional result data that carries the completion page address. Callers read the address through
 * getCompletionUrl, which hides whether any data was attached.
 */
package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * Description: 登录部分链路公共补全结果bean
 */
@Keep
public class LoginRegisterCompleteResult {
    /**
     * 错误码
     */
    private final LoginRegisterChainError loginRegisterChainError;
    /**
     * 补全结果数据
     */
    private LoginRegisterCompleteData loginRegisterValidData;


    public LoginRegisterCompleteResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }


    public LoginRegisterCompleteResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterCompleteData loginRegisterCheckData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.loginRegisterValidData = loginRegisterCheckData;
    }

    /**
     * Returns an empty string when the result was built without data; otherwise it passes through
     * the data's address, which can still be null.
     */
    public String getCompletionUrl() {
        if (loginRegisterValidData == null) {
            return "";
        }
        return loginRegisterValidData.getCompletionUrl();
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }
}
