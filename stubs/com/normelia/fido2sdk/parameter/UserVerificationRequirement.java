// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): whether the authenticator must verify the user (WebAuthn).
package com.normelia.fido2sdk.parameter;

import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;

public enum UserVerificationRequirement {
    REQUIRED("required"),
    PREFERRED("preferred"),
    DISCOURAGED("discouraged");

    private final String value;

    UserVerificationRequirement(String value) {
        this.value = value;
    }

    /** The value of this text form; empty text gives null (not set), an unknown one throws. */
    public static UserVerificationRequirement fromString(String value) throws Fido2Exception {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (UserVerificationRequirement item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        throw new Fido2Exception("unsupported UserVerificationRequirement: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
