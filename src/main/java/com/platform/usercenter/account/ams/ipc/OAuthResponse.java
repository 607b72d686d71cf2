package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * Result of an OAuth request handed back to the SDK caller as JSON: the authorization code and
 * the state the caller sent with its request.
 */
@Keep
public class OAuthResponse {
    private final String code;
    private final String state;

    public OAuthResponse(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
