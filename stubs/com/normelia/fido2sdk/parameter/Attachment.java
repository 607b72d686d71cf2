// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): the WebAuthn authenticator attachment a registration asks for.
package com.normelia.fido2sdk.parameter;

import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;

public enum Attachment {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform");

    private final String value;

    Attachment(String value) {
        this.value = value;
    }

    /** The value of this text form; empty text gives null (not set), an unknown one throws. */
    public static Attachment fromString(String value) throws Fido2Exception {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (Attachment item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        throw new Fido2Exception("unsupported Attachment: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
