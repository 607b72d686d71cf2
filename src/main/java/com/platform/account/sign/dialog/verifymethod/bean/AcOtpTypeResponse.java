package com.platform.account.sign.dialog.verifymethod.bean;

import androidx.annotation.Keep;

/**
 * Server answer to the "get otp type" request: the channel the one-time password of the account
 * is sent by. Null when absent from the reply.
 */
@Keep
public class AcOtpTypeResponse {
    public String otpType;
}
