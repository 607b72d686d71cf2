package com.heytap.webpro.common.exception;

/**
 * Thrown by a JS API executor or interceptor when the call cannot be served in this host (the
 * needed implementation or host type is missing); the bridge answers such a call as not
 * implemented.
 */
public class NotImplementException extends Exception {

    public NotImplementException() {
        super("not implement");
    }

    public NotImplementException(String message) {
        super(message);
    }
}
