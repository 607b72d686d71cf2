/*
 * Holds a passkey registration request made of three string fields: sceneId, ticket and
 * verificationId. Each one starts null, and its setter stores the given value as is without
 * checking it.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcRegisterPasskeyRequest {
    private String sceneId;

    private String ticket;

    private String verificationId;

    public String getSceneId() {
        return sceneId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getVerificationId() {
        return verificationId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVerificationId(String verificationId) {
        this.verificationId = verificationId;
    }
}
