package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * One business URL resolved for a requested type.
 */
@Keep
public class AcGetUrlResponse {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
