/*
 * Unchecked exception for recognition failures; AddressRegexRecognizer.recognize catches it, logs
 * the source line and still returns the results gathered before the failure.
 */
package com.oblefen.ssdk.exception;

public class DataRecognizedException extends RuntimeException {
    public DataRecognizedException() {
        super();
    }

    public DataRecognizedException(String message) {
        super(message);
    }

    public DataRecognizedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataRecognizedException(Throwable cause) {
        super(cause);
    }


}
