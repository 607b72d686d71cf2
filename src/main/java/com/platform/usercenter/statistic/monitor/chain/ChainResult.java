/*
 * Outcome of a chain run. handle is true once an upload was attempted, and response is the HTTP
 * reply, or null when no call completed.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.platform.usercenter.basic.annotation.Keep;

import okhttp3.Response;

@Keep
public class ChainResult {

    private boolean handle;
    private Response response;

    public ChainResult(boolean handle, Response response) {
        this.handle = handle;
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public boolean isHandle() {
        return handle;
    }
}
