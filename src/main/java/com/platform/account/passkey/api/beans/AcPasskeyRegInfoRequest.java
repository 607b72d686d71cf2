package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/**
 * Asks the server for the WebAuthn registration material; the plain (non-safe) flow sends empty
 * strings, the safe flow sends the values handed over by the web page.
 */
@Keep
public class AcPasskeyRegInfoRequest {
    public String csrfToken;
    public String cookie;
    public String source;

    public AcPasskeyRegInfoRequest(String csrfToken, String cookie, String source) {
        this.csrfToken = csrfToken;
        this.cookie = cookie;
        this.source = source;
    }
}
