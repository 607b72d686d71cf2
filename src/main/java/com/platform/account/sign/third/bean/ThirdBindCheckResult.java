/*
 * Pairs the chain error from a bind check with optional check data. Success is judged from the
 * error value alone, so the error must not be null.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

@Keep
public class ThirdBindCheckResult {

    private final LoginRegisterChainError loginRegisterChainError;
    private ThirdBindCheckData mThirdBindCheckData;

    /**
     * Leaves the check data null, so getThirdBindCheckData callers must handle null for results
     * built this way.
     */
    public ThirdBindCheckResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public ThirdBindCheckResult(LoginRegisterChainError loginRegisterChainError,
            ThirdBindCheckData thirdBindCheckData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.mThirdBindCheckData = thirdBindCheckData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public ThirdBindCheckData getThirdBindCheckData() {
        return mThirdBindCheckData;
    }

    /**
     * Data presence plays no part in success. A null error makes this call throw
     * NullPointerException.
     */
    public boolean isSuccess() {
        return loginRegisterChainError.isSuccess();
    }

}
