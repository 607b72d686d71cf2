/*
 * Represents a response that could not be parsed. Every constructor clears needCheckNetStatus, so
 * delivery skips the network-status check for it.
 */
package com.platform.usercenter.account.support.net.toolbox;

@Deprecated
public class ParseError extends PerformError {
    public ParseError() {
        this.needCheckNetStatus = false;
    }

    public ParseError(NetworkResponse response) {
        super(response);
        this.needCheckNetStatus = false;
    }

    public ParseError(Throwable throwable) {
        super(throwable);
        this.needCheckNetStatus = false;
    }
}
