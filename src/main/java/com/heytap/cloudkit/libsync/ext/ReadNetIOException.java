/*
 * An IOException subtype that callers can catch apart from other IOExceptions; each constructor
 * passes its message and cause straight to IOException.
 */
package com.heytap.cloudkit.libsync.ext;

import java.io.IOException;

public class ReadNetIOException extends IOException {
    public ReadNetIOException() {
    }

    public ReadNetIOException(String message) {
        super(message);
    }

    public ReadNetIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReadNetIOException(Throwable cause) {
        super(cause);
    }
}
