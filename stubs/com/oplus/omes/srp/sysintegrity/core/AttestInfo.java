// Stand-in for the result of one device attestation of the phone maker's integrity SDK (not served by any
// registry): a holder of the verdict in JSON.
package com.oplus.omes.srp.sysintegrity.core;

public class AttestInfo {

    private final String jsonResult;

    public AttestInfo(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public String getJsonResult() {
        return jsonResult;
    }
}
