package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Response of the OAuth code request: the authorization code for the third-party app and the
 * state it sent, echoed back. Field names are JSON keys.
 */
@Keep
public class AcBizOAuthCodeResponse {
    private String code;
    private String state;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
