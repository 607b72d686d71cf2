// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.normelia.fido2sdk.Fido2Sdk, com.jalrovik.fido.*): a request for the credentials an authenticator keeps for a
// relying party, with the authenticator's menu index it goes to.
package com.normelia.fido2sdk.parameter;

public class QueryCredentialsOptions implements RequestOptions {

    private String rpId;
    private Double timeoutSeconds;
    private int akIndex;

    public String getRpId() {
        return rpId;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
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
