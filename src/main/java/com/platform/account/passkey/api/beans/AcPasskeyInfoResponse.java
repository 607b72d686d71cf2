package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/**
 * Server reply for the passkey key-info query: the id of the passkey bound to the account and the
 * relying party it belongs to.
 */
@Keep
public class AcPasskeyInfoResponse {
    private String keyId;
    private String rpId;

    public String getKeyId() {
        return keyId;
    }

    public String getRpId() {
        return rpId;
    }
}
