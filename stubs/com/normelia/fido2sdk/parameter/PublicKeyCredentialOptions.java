// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*).
package com.normelia.fido2sdk.parameter;

import java.util.Map;

/**
 * What registration and sign-in requests share: the server challenge, the client extensions and
 * the timeout in seconds (null when the request sets none).
 */
public abstract class PublicKeyCredentialOptions {

    private byte[] challenge;
    private Map<String, Object> extensions;
    private Double timeoutSeconds;

    public byte[] getChallenge() {
        return challenge;
    }

    public void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public Map<String, Object> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
    }

    public Double getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(Double timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
