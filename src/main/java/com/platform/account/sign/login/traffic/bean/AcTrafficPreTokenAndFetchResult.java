/*
 * Outcome of the traffic pre-token and fetch step. It is built only through two factories: an
 * error result carries just the chain error and leaves code null. A success result sets result to
 * LoginRegisterErrors.success and stores the fetched code. Callers should check result before
 * reading code.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

@Keep
public class AcTrafficPreTokenAndFetchResult {
    String code;
    LoginRegisterChainError result;

    public String getCode() {
        return code;
    }

    public LoginRegisterChainError getResult() {
        return result;
    }

    /**
     * code stays null here, so getCode on an error result returns null.
     */
    public static AcTrafficPreTokenAndFetchResult getErrorResult(LoginRegisterChainError error){
        AcTrafficPreTokenAndFetchResult result = new AcTrafficPreTokenAndFetchResult();
        result.result = error;
        return result;
    }

    public static AcTrafficPreTokenAndFetchResult getSuccessResult(String code){
        AcTrafficPreTokenAndFetchResult result = new AcTrafficPreTokenAndFetchResult();
        result.result = LoginRegisterErrors.success;
        result.code = code;
        return result;
    }
}
