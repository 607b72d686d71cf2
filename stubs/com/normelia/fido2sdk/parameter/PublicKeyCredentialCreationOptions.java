// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.normelia.fido2sdk.Fido2Sdk, com.jalrovik.fido.*): a WebAuthn registration request, parsed from the server's
// PublicKeyCredentialCreationOptions JSON.
package com.normelia.fido2sdk.parameter;

import java.util.List;

public class PublicKeyCredentialCreationOptions extends PublicKeyCredentialOptions implements RequestOptions {

    private Rp rp;
    private User user;
    private List<PubKeyCredParams> pubKeyCredParams;
    private AuthenticatorSelection authenticatorSelection;
    private List<PublicKeyCredentialDescriptor> excludeList;
    private AttestationConveyancePreference attestation = AttestationConveyancePreference.NONE;

    public Rp getRp() {
        return rp;
    }

    public void setRp(Rp rp) {
        this.rp = rp;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<PubKeyCredParams> getPubKeyCredParams() {
        return pubKeyCredParams;
    }

    public void setPubKeyCredParams(List<PubKeyCredParams> pubKeyCredParams) {
        this.pubKeyCredParams = pubKeyCredParams;
    }

    public AuthenticatorSelection getAuthenticatorSelection() {
        return authenticatorSelection;
    }

    public void setAuthenticatorSelection(AuthenticatorSelection authenticatorSelection) {
        this.authenticatorSelection = authenticatorSelection;
    }

    public List<PublicKeyCredentialDescriptor> getExcludeList() {
        return excludeList;
    }

    public void setExcludeList(List<PublicKeyCredentialDescriptor> excludeList) {
        this.excludeList = excludeList;
    }

    public AttestationConveyancePreference getAttestation() {
        return attestation;
    }

    public void setAttestation(AttestationConveyancePreference attestation) {
        this.attestation = attestation;
    }
}
