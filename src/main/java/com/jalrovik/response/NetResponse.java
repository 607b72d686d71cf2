package com.jalrovik.response;

import com.heytap.nearx.tangramconfig.net.IResponse;

/**
 * What a ResultLoader returns: the response of the request, or null when there is none.
 */
public final class NetResponse {
    private IResponse response;

    public IResponse getResponse() {
        return response;
    }

    public void setResponse(IResponse response) {
        this.response = response;
    }
}
