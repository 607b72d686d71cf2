// Stand-in for the error of the phone maker's integrity attestation SDK (not served by any registry): carries the
// service's error code.
package com.oplus.omes.srp.sysintegrity;

public class SrpException extends Exception {

    private final int code;

    public SrpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
