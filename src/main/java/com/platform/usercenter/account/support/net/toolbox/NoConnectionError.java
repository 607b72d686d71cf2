package com.platform.usercenter.account.support.net.toolbox;

/**
 * The server could not be reached, or answered without any content.
 */
public class NoConnectionError extends NetworkError {

    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
