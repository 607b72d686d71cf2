// Stand-in for the auth response bean of the phone maker's wallet SDK (not served by any registry): the result
// code, auth code, message and echoed state that the wallet app returns for a real-name auth request.
package com.jalrovik.sdk.android.bean;

import android.content.Intent;

public final class AuthResponse {
    public final String code;
    public final String authCode;
    public final String message;
    public final String state;

    public AuthResponse(String code, String authCode, String message, String state) {
        this.code = code;
        this.authCode = authCode;
        this.message = message;
        this.state = state;
    }

    /** The response carried by the wallet app's result intent; null when the intent holds none. */
    public static AuthResponse fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("code")) {
            return null;
        }
        return new AuthResponse(intent.getStringExtra("code"), intent.getStringExtra("authCode"),
                intent.getStringExtra("message"), intent.getStringExtra("state"));
    }

    public String getCode() {
        return code;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }
}
