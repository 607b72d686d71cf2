/*
 * Wraps one LoginRegisterChainError as the outcome of a ticket login, and lets that error object
 * decide whether the login succeeded.
 */
package com.platform.account.sign.chain.token.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

@Keep
public class TicketLoginResult {
    private final LoginRegisterChainError loginRegisterChainError;

    public TicketLoginResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public boolean isSuccess(){
        // Delegates to the stored error, so the constructor must receive a non-null error or this
        // call throws a NullPointerException.
        return loginRegisterChainError.isSuccess();
    }

    @Override
    public String toString() {
        return "TicketLoginResult{" +
                "loginRegisterChainError=" + loginRegisterChainError +
                '}';
    }
}
