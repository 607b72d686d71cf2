/*
 * Holds the request that finishes a passkey exchange: a serialized credential JSON string together
 * with the requestId it answers.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcPasskeyFinishRequest {
    private String credentialJson;
    /**
     * Both fields start null and are set only through the setters below, which do no checks.
     */
    private String requestId;

    public String getCredentialJson() {
        return credentialJson;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setCredentialJson(String credentialJson) {
        this.credentialJson = credentialJson;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
