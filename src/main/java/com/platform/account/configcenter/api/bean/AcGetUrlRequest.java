package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * Request for the business URL of one type, answered per logged-in user.
 */
@Keep
public class AcGetUrlRequest {
    private String type;

    public AcGetUrlRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
