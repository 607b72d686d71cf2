// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*).
package com.normelia.fido2sdk.parameter;

import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;

/**
 * WebAuthn attestation conveyance preference; "none" when a request names none.
 */
public enum AttestationConveyancePreference {
    NONE("none"),
    INDIRECT("indirect"),
    DIRECT("direct"),
    ENTERPRISE("enterprise");

    private final String value;

    AttestationConveyancePreference(String value) {
        this.value = value;
    }

    /** The preference of this text form; empty text gives NONE, an unknown one throws. */
    public static AttestationConveyancePreference fromString(String value) throws Fido2Exception {
        if (TextUtils.isEmpty(value)) {
            return NONE;
        }
        for (AttestationConveyancePreference preference : values()) {
            if (preference.value.equals(value)) {
                return preference;
            }
        }
        throw new Fido2Exception("unsupported attestation conveyance preference: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
