package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * Config-center request carrying the locally stored config version, so the server can answer with
 * only what changed since then.
 */
@Keep
public class VersionRequest {
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
