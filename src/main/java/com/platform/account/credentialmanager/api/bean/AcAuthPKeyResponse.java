/*
 * Holds a server response with one nested publicKey object that carries a challenge, rpId,
 * userVerification setting and timeout.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcAuthPKeyResponse {
    private PKeyBean publicKey;

    /**
     * Returns the publicKey field, which stays null unless the response was populated.
     */
    public PKeyBean getPKey() {
        return publicKey;
    }

    @Keep
    public static class PKeyBean {
        private String challenge;
        private String rpId;
        private String userVerification;
        private long timeout;
    }
}
