// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): the WebAuthn user entity of a registration: the user handle and the names shown for it.
package com.normelia.fido2sdk.parameter;

public final class User {

    private final byte[] id;
    private final String displayName;
    private final String name;

    public User(byte[] id, String displayName, String name) {
        this.id = id == null ? null : id.clone();
        this.displayName = displayName;
        this.name = name;
    }

    public byte[] getId() {
        return id == null ? null : id.clone();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }
}
