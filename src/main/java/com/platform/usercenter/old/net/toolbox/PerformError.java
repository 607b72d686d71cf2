/*
 * Exception type for failed requests. It can carry the HTTP response and a flag for whether the
 * network status should be checked afterwards.
 */
package com.platform.usercenter.old.net.toolbox;

public class PerformError extends Exception {
    public boolean needCheckNetStatus=true;
    /**
     * 该错误是否需要状态检查
     * @param needCheckNetStatus 是否需要状态检查
     */
    public PerformError setNeedCheckNetStatus(boolean needCheckNetStatus) {
        this.needCheckNetStatus = needCheckNetStatus;
        // Returning this lets the flag be set in the same expression that creates or throws the
        // error.
        return this;
    }

    public PerformError() {
        this.networkResponse = null;
    }

    /**
     * Set only by the NetworkResponse constructor; every other constructor leaves it null, which
     * sends customNetWorkError down its probing path.
     */
    public final NetworkResponse networkResponse;

    private long networkTimeMs;

    public PerformError(NetworkResponse response){
        this.networkResponse = response;
    }

    public PerformError(String exceptionMessage) {
        super(exceptionMessage);
        this.networkResponse = null;
    }

    public PerformError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        this.networkResponse = null;
    }

    public PerformError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }


}
