// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): one entry of a registration's pubKeyCredParams, a key algorithm with its credential type.
package com.normelia.fido2sdk.parameter;

public final class PubKeyCredParams {

    private final Algorithm algorithm;
    private final PublicKeyCredentialType type;

    public PubKeyCredParams(Algorithm algorithm, PublicKeyCredentialType type) {
        this.algorithm = algorithm;
        this.type = type;
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public PublicKeyCredentialType getType() {
        return type;
    }
}
