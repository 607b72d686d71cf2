// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*).
package com.normelia.fido2sdk.parameter;

/**
 * Input of the "devicePubKey" extension: the attestation wanted for the device key and the
 * attestation formats the relying party accepts (may be null).
 */
public final class ExtensionsDevicePublicKey {

    private final AttestationConveyancePreference attestation;
    private final String[] attestationFormats;

    public ExtensionsDevicePublicKey(AttestationConveyancePreference attestation, String[] attestationFormats) {
        this.attestation = attestation;
        this.attestationFormats = attestationFormats;
    }

    public AttestationConveyancePreference getAttestation() {
        return attestation;
    }

    public String[] getAttestationFormats() {
        return attestationFormats;
    }
}
