package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/**
 * Sends the credential made by the Fido2 SDK to the server for verification of the registration.
 */
@Keep
public class AcPasskeyRegRequest {
    public String credentials;
    public String registrationId;

    public AcPasskeyRegRequest(String credentials, String registrationId) {
        this.credentials = credentials;
        this.registrationId = registrationId;
    }
}
