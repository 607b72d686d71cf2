/*
 * Request body for fetching an SMS random code, made from the mobile number and its country
 * calling code; both values are fixed at construction.
 */
package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

@Keep
public class AcSmsRandCodeRequest {
    private final String mobile;
    private final String countryCallingCode;

    public AcSmsRandCodeRequest(String mobile, String countryCallingCode) {
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
    }
}
