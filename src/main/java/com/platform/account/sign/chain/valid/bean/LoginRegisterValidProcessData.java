/*
 * Keeps a validation result and a re-register flag between steps; they stay null and false until
 * their setters are called.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * @Description 账号校验---过程数据
 */
@Keep
public class LoginRegisterValidProcessData {
    private LoginRegisterValidResult loginRegisterValidResult;
    private boolean reRegister;

    public LoginRegisterValidResult getLoginRegisterValidResult() {
        return loginRegisterValidResult;
    }

    public boolean isReRegister() {
        return reRegister;
    }

    public void setLoginRegisterValidResult(LoginRegisterValidResult loginRegisterValidResult) {
        this.loginRegisterValidResult = loginRegisterValidResult;
    }

    public void setReRegister(boolean reRegister) {
        this.reRegister = reRegister;
    }
}
