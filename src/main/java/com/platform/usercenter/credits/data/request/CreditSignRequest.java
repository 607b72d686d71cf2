package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Signs the user in for today's credits.
 */
@Keep
public class CreditSignRequest extends BaseCreditRequest {
    public String userId;

    /** Device model. */
    public String model;

    /** Token of the sign page this sign-in comes from. */
    public String processToken;

    /** Result of the captcha; null when none was shown. */
    public String validation;

    public CreditSignRequest(String userId, String model, String processToken, String validation) {
        this.userId = userId;
        this.model = model;
        this.processToken = processToken;
        this.validation = validation;
        generateSign();
    }
}
