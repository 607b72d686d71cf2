/*
 * Request body for the block-store ticket call; its ssoid, token version and envInfo are set once
 * in the constructor and have no setters.
 */
package com.platform.account.backup.restore.api.beans;

import androidx.annotation.Keep;

@Keep
public class AcBlockStoreRequest {
    private String ssoid;
    private int tokenVersion;
    private String envInfo;

    public AcBlockStoreRequest(String ssoid, int tokenVersion, String envInfo) {
        this.ssoid = ssoid;
        this.tokenVersion = tokenVersion;
        this.envInfo = envInfo;
    }
}
