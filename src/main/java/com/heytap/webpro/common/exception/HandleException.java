package com.heytap.webpro.common.exception;

/**
 * Thrown by a JS API executor or interceptor when it cannot produce the data the page asked for;
 * the bridge answers such a call as failed, with this message.
 */
public class HandleException extends Exception {

    public HandleException(String message) {
        super(message);
    }

    public HandleException(String message, Throwable cause) {
        super(message, cause);
    }
}
