/*
 * Response for an SMS random-code request, with the random code and a number as public mutable
 * fields.
 */
package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

@Keep
public class AcSmsRandCodeResponse {
    public String randCode;
    public String number;
}
