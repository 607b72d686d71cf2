/*
 * Request holding an authorization code and a third-party real-name type, both set only by the
 * constructor.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcNameVerifyInfoRequest {
    /**
     * 授权code
     */
    private String authCode;
    /**
     * 三方
     */
    private String thirdRealNameType;

    public AcNameVerifyInfoRequest(String authCode, String thirdRealNameType) {
        this.authCode = authCode;
        this.thirdRealNameType = thirdRealNameType;
    }
}
