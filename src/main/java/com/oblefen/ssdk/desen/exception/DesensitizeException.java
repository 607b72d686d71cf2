/*
 * Unchecked exception with the four usual RuntimeException constructors. The encoders in this
 * document throw it when hashing fails.
 */
package com.oblefen.ssdk.desen.exception;

public class DesensitizeException extends RuntimeException {

    public DesensitizeException() {
    }

    public DesensitizeException(String message) {
        super(message);
    }

    public DesensitizeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DesensitizeException(Throwable cause) {
        super(cause);
    }
}
