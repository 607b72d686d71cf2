// Stand-in for the attestation answer of the phone maker's integrity SDK (not served by any registry): a holder of
// the certificate chain the service returned.
package com.oplus.omes.srp.sysintegrity.core;

import java.util.ArrayList;
import java.util.List;

public class AttestResponse {

    private final List<String> oCerts;

    public AttestResponse(List<String> oCerts) {
        this.oCerts = oCerts == null ? null : new ArrayList<>(oCerts);
    }

    public List<String> getoCerts() {
        return oCerts;
    }
}
