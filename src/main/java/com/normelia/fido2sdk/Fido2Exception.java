/*
 * Checked exception that carries an SDK error code with its message; the message-only constructor
 * leaves the code at 0.
 */
package com.normelia.fido2sdk;

public class Fido2Exception extends Exception {

    private int errorCode;

    public Fido2Exception(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public Fido2Exception(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
