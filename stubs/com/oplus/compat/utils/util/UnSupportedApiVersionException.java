// Stand-in for the exception of the phone maker's OS compatibility library (not served by any registry): thrown
// when a wrapped platform call is not available at the running OS version.
package com.oplus.compat.utils.util;

public class UnSupportedApiVersionException extends Exception {

    public UnSupportedApiVersionException() {
        super();
    }

    public UnSupportedApiVersionException(String message) {
        super(message);
    }

    public UnSupportedApiVersionException(Throwable cause) {
        super(cause);
    }
}
