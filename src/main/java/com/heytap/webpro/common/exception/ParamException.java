package com.heytap.webpro.common.exception;

/**
 * Thrown by a JS API executor or interceptor when the arguments the page passed are missing or
 * invalid; the bridge answers such a call as an illegal argument.
 */
public class ParamException extends Exception {

    public ParamException() {
        super("param error");
    }

    public ParamException(String message) {
        super(message);
    }
}
