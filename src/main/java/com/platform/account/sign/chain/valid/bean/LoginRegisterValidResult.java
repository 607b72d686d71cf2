/*
 * Combines the chain error that decides success with optional data from a validation response, and
 * exposes that data through null-safe getters. When built with only an error, or with null data,
 * each string getter returns an empty string and each boolean getter returns false. When data is
 * present, the getters pass through to LoginRegisterValidData, so its own null handling applies.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * @Description 返回账号校验结果
 */
@Keep
public class LoginRegisterValidResult {
    private final LoginRegisterChainError loginRegisterChainError;
    /**
     * Not final, and stays null when the one-argument constructor is used; nothing else in this
     * class assigns it.
     */
    private LoginRegisterValidData loginRegisterValidData;


    public LoginRegisterValidResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public LoginRegisterValidResult(LoginRegisterChainError loginRegisterChainError,
                                    LoginRegisterValidData loginRegisterValidData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.loginRegisterValidData = loginRegisterValidData;
    }

    public String getAccountName() {
        if (loginRegisterValidData == null) {
            return "";
        }
        return loginRegisterValidData.getAccountName();
    }

    public String getAccountStatus() {
        if (loginRegisterValidData == null) {
            return "";
        }
        // An absent data object gives an empty string here, but present data with no status passes
        // null through.
        return loginRegisterValidData.getAccountStatus();
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public String getSelfUnfreezeLinkUrl() {
        if (loginRegisterValidData == null) {
            return "";
        }
        return loginRegisterValidData.getSelfUnfreezeLinkUrl();
    }
    public String getTicket() {
        if (loginRegisterValidData == null) {
            return "";
        }
        // A null ticket inside present data comes back as null, not as an empty string.
        return loginRegisterValidData.getTicket();
    }

    public String getVerificationId() {
        if (loginRegisterValidData == null) {
            return "";
        }
        return loginRegisterValidData.getVerificationId();
    }

    public String getVerificationUrl() {
        if (loginRegisterValidData == null) {
            return "";
        }
        // As with the ticket, null inside present data is passed through unchanged.
        return loginRegisterValidData.getVerificationUrl();
    }

    public boolean isRegistered() {
        if (loginRegisterValidData == null) {
            return false;
        }
        return loginRegisterValidData.isRegistered();
    }

    public boolean isSecondaryAllocation() {
        if (loginRegisterValidData == null) {
            return false;
        }
        return loginRegisterValidData.isSecondaryAllocation();
    }

    public boolean isSuccess(){
        // Uses only the error object, not the data; for example, a success error with null data
        // still reports true while every data getter returns an empty string or false.
        return loginRegisterChainError.isSuccess();
    }
}
