// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): whether a registration wants a discoverable (resident) credential.
package com.normelia.fido2sdk.parameter;

import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;

public enum ResidentKeyRequirement {
    DISCOURAGED("discouraged"),
    PREFERRED("preferred"),
    REQUIRED("required");

    private final String value;

    ResidentKeyRequirement(String value) {
        this.value = value;
    }

    /** The value of this text form; empty text gives null (not set), an unknown one throws. */
    public static ResidentKeyRequirement fromString(String value) throws Fido2Exception {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (ResidentKeyRequirement item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        throw new Fido2Exception("unsupported ResidentKeyRequirement: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
