/*
 * Base exception for request failures. It carries the raw NetworkResponse when there is one, plus
 * a settable network time. Only the NetworkResponse constructor stores a response; all other
 * constructors leave networkResponse null. needCheckNetStatus defaults to true, so
 * ResponseDelivery sends these errors through the network-status check unless a subclass clears
 * the flag.
 */
package com.platform.usercenter.account.support.net.toolbox;

/**
 * <p> This class represents an error.
 */
public class PerformError extends Exception {

    /**
     * <p> Whether to check NetWork connect status when error</p>
     */
    public boolean needCheckNetStatus = true;

    public final NetworkResponse networkResponse;

    /**
     * Stays 0 until setNetworkTimeMs is called.
     */
    private long networkTimeMs;

    public PerformError() {
        this.networkResponse = null;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public PerformError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public PerformError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public PerformError(String message, Throwable throwable) {
        super(message, throwable);
        this.networkResponse = null;
    }

    public PerformError(Throwable throwable) {
        super(throwable);
        this.networkResponse = null;
    }
}
