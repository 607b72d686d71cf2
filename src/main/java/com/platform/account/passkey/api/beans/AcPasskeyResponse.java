package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/**
 * Server reply for the passkey register-info, register and authn-info requests: webAuthnRequest is
 * the WebAuthn request object that the Fido2 SDK is started with (its toString() is the JSON text).
 */
@Keep
public class AcPasskeyResponse {
    public JsonObject webAuthnRequest;
}
