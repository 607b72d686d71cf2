// Stand-in for com.normelia.fido2sdk.osec.communication.Operation of the Normelia FIDO2 SDK (not in
// any registry): the sub-commands sent to the device's authenticator service. The wire names are
// this stand-in's own; no authenticator service answers them here.
package com.normelia.fido2sdk.osec.communication;

public enum Operation {
    REG("REG"),
    SIGN("SIGN"),
    DELETE("DELETE"),
    QUERY("QUERY");

    public final String name;

    Operation(String name) {
        this.name = name;
    }
}
