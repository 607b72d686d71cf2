// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*).
package com.normelia.fido2sdk.parameter;

import com.normelia.fido2sdk.Fido2Exception;

/**
 * WebAuthn transport hint of a credential, in its text form ("usb", "nfc", "ble", "internal",
 * "hybrid").
 */
public enum AuthenticatorTransport {
    USB("usb"),
    NFC("nfc"),
    BLE("ble"),
    INTERNAL("internal"),
    HYBRID("hybrid");

    private final String value;

    AuthenticatorTransport(String value) {
        this.value = value;
    }

    /** The transport of this text form; an unknown text throws. */
    public static AuthenticatorTransport decode(String value) throws Fido2Exception {
        for (AuthenticatorTransport transport : values()) {
            if (transport.value.equals(value)) {
                return transport;
            }
        }
        throw new Fido2Exception("unsupported transport: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
