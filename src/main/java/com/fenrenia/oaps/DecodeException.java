package com.fenrenia.oaps;

/**
 * Thrown when encoded text cannot be decoded.
 */
public class DecodeException extends Exception {

    private static final long serialVersionUID = 1L;

    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
