package com.platform.account.support.data;

import androidx.annotation.Keep;

/**
 * One entry of the JS-bridge domain white list (stored as a JSON list of these).
 */
@Keep
public class DomainEntity {
    private String url;

    public DomainEntity() {
    }

    public DomainEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
