package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * Request for the business URL map; version is the locally cached map version (-1 when none is
 * stored, which asks for the full map).
 */
@Keep
public class AcGetUrlByVersionRequest {
    private int version;

    public AcGetUrlByVersionRequest(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
