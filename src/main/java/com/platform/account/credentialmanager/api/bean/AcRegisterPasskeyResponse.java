/*
 * Holds a registration response that pairs a serialized registerResp string with its requestId.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcRegisterPasskeyResponse {
    /**
     * Both fields are null until set, and getters return the stored strings directly.
     */
    private String registerResp;
    private String requestId;

    public String getRegisterResp() {
        return registerResp;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRegisterResp(String registerResp) {
        this.registerResp = registerResp;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
