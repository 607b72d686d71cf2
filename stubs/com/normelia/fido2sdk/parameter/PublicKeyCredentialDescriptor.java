// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*).
package com.normelia.fido2sdk.parameter;

import java.util.List;

/**
 * A credential named by a request (allow or exclude list): its raw id, type and the transports
 * it can be reached over (null when not given).
 */
public final class PublicKeyCredentialDescriptor {

    private final byte[] id;
    private final PublicKeyCredentialType type;
    private final List<AuthenticatorTransport> transports;

    public PublicKeyCredentialDescriptor(byte[] id, PublicKeyCredentialType type, List<AuthenticatorTransport> transports) {
        this.id = id;
        this.type = type;
        this.transports = transports;
    }

    public byte[] getId() {
        return id;
    }

    public PublicKeyCredentialType getType() {
        return type;
    }

    public List<AuthenticatorTransport> getTransports() {
        return transports;
    }
}
