package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/**
 * Sends the assertion made by the Fido2 SDK to the server to finish a passkey sign-in.
 */
@Keep
public class AcPasskeyAuthRequest {
    public String credentials;
    public String authenticationId;

    public AcPasskeyAuthRequest(String credentials, String authenticationId) {
        this.credentials = credentials;
        this.authenticationId = authenticationId;
    }
}
