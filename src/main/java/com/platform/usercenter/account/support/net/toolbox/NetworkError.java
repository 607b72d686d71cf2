package com.platform.usercenter.account.support.net.toolbox;

/**
 * The request failed on the network, or the server answered with an error status and a body.
 */
public class NetworkError extends PerformError {

    public NetworkError() {
        super();
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
