package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/**
 * Server reply for a passkey authentication: code is the login code handed back to the sign-in flow.
 */
@Keep
public class AcPasskeyAuthResponse {
    public String code;
}
