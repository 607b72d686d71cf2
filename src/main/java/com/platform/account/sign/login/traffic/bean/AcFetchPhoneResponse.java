/*
 * Response of the phone fetch, exposing a single public code string.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

@Keep
public class AcFetchPhoneResponse {
    public String code;
}
