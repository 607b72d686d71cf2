// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*).
package com.normelia.fido2sdk.parameter;

import com.normelia.fido2sdk.Fido2Exception;

/**
 * WebAuthn credential type; its text form ("public-key") is what requests and responses carry.
 */
public enum PublicKeyCredentialType {
    PUBLIC_KEY("public-key");

    private final String value;

    PublicKeyCredentialType(String value) {
        this.value = value;
    }

    public static PublicKeyCredentialType fromString(String value) throws Fido2Exception {
        for (PublicKeyCredentialType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new Fido2Exception("unsupported credential type: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
