// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): the WebAuthn relying party of a registration, its id (domain) and display name.
package com.normelia.fido2sdk.parameter;

public final class Rp {

    private final String id;
    private final String name;

    public Rp(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
