package com.platform.account.sign.dialog.verifymethod.bean;

import androidx.annotation.Keep;

/**
 * Body of the "get otp type" request: the account name whose one-time password channel is asked.
 */
@Keep
public class AcOtpTypeRequest {
    private final String username;

    public AcOtpTypeRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
