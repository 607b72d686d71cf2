// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.normelia.fido2sdk.Fido2Sdk, com.jalrovik.fido.*): a request to delete credentials of a relying party from an
// authenticator, with the authenticator's menu index it goes to.
package com.normelia.fido2sdk.parameter;

import java.util.List;

public class DeleteOptions implements RequestOptions {

    private String rpId;
    private List<PublicKeyCredentialDescriptor> credentials;
    private Double timeoutSeconds;
    private int akIndex;

    public String getRpId() {
        return rpId;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    public List<PublicKeyCredentialDescriptor> getCredentials() {
        return credentials;
    }

    public void setCredentials(List<PublicKeyCredentialDescriptor> credentials) {
        this.credentials = credentials;
    }

    public Double getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(Double timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public int getAkIndex() {
        return akIndex;
    }

    public void setAkIndex(int akIndex) {
        this.akIndex = akIndex;
    }
}
