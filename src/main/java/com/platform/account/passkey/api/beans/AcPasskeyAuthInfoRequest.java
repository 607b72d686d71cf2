package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/**
 * Body of the authn-info request, which asks the server for the WebAuthn authentication material.
 * The request carries no fields of its own; the common request headers identify the client.
 */
@Keep
public class AcPasskeyAuthInfoRequest {
}
