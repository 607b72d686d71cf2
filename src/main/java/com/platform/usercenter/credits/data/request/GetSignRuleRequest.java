package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the rules of the sign-in.
 */
@Keep
public class GetSignRuleRequest extends BaseCreditRequest {
    public String token;

    public GetSignRuleRequest(String token, String imei) {
        this.token = token;
        this.imei = imei;
        generateSign();
    }
}
