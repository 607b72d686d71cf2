/*
 * Pairs a LoginRegisterChainError with the config data fetched for login/register; the
 * one-argument constructor leaves the data null.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

@Keep
public class GetLoginRegisterConfigResult {

    public GetLoginRegisterConfigResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public GetLoginRegisterConfigResult(LoginRegisterChainError loginRegisterChainError, GetLoginRegisterConfigData getLoginRegisterConfigData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.getLoginRegisterConfigData = getLoginRegisterConfigData;
    }

    private GetLoginRegisterConfigData getLoginRegisterConfigData;

    private LoginRegisterChainError loginRegisterChainError;

    /**
     * Returns null when the object was built with the error-only constructor, so check the error
     * first.
     */
    public GetLoginRegisterConfigData getGetLoginRegisterConfigData() {
        return getLoginRegisterConfigData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }
}
