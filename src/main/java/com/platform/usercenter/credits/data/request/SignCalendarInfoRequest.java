package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the sign-in calendar of the user.
 */
@Keep
public class SignCalendarInfoRequest extends BaseCreditRequest {
    public String userId;
    public String miCountryCode;

    public SignCalendarInfoRequest(String userId, String miCountryCode) {
        this.userId = userId;
        this.miCountryCode = miCountryCode;
        generateSign();
    }
}
