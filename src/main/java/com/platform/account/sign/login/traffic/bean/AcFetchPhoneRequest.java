/*
 * Request body for fetching a phone number: it forwards the access token, access code, auth code
 * and operator type taken from a pre-fetch result. All four values are final.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

@Keep
public class AcFetchPhoneRequest {
    private final String accessToken;
    private final String accessCode;
    private final String authCode;
    private final String operatorType;

    public AcFetchPhoneRequest(String accessToken, String accessCode, String authCode, String operatorType) {
        this.accessToken = accessToken;
        this.accessCode = accessCode;
        this.authCode = authCode;
        this.operatorType = operatorType;
    }
}
