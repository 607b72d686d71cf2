package com.platform.usercenter.account.support.net.toolbox;

/**
 * Indicates that there was an error with the server
 *
 */
public class ServerError extends PerformError {

    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
        needCheckNetStatus = false;
    }
}
