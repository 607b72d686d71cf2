/*
 * Unchecked exception with the four usual RuntimeException constructors, so methods can throw it
 * without declaring it.
 */
package com.oblefen.ssdk.desen.exception;

public class DesenInitException extends RuntimeException {

    public DesenInitException() {
    }

    public DesenInitException(String message) {
        super(message);
    }

    public DesenInitException(String message, Throwable cause) {
        super(message, cause);
    }

    public DesenInitException(Throwable cause) {
        super(cause);
    }
}
