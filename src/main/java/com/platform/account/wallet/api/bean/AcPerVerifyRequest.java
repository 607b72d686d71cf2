/*
 * Request with public scope, state and thirdRealNameType strings, all set together by its single
 * constructor.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcPerVerifyRequest {
    public String scope;
    public String state;
    public String thirdRealNameType;


    public AcPerVerifyRequest(String scope, String state, String thirdRealNameType) {
        this.scope = scope;
        this.state = state;
        this.thirdRealNameType = thirdRealNameType;
    }
}
