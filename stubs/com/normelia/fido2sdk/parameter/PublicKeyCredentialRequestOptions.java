// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.normelia.fido2sdk.Fido2Sdk, com.jalrovik.fido.*): a WebAuthn sign-in (assertion) request, parsed from the
// server's PublicKeyCredentialRequestOptions JSON.
package com.normelia.fido2sdk.parameter;

import java.util.List;

public class PublicKeyCredentialRequestOptions extends PublicKeyCredentialOptions implements RequestOptions {

    private String rpId;
    private List<PublicKeyCredentialDescriptor> allowCredentials;

    public String getRpId() {
        return rpId;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    public List<PublicKeyCredentialDescriptor> getAllowCredentials() {
        return allowCredentials;
    }

    public void setAllowCredentials(List<PublicKeyCredentialDescriptor> allowCredentials) {
        this.allowCredentials = allowCredentials;
    }
}
