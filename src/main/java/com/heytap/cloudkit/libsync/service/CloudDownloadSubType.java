/*
 * Distinguishes downloads identified by cloud id from those identified by URL, coded 0 and 1.
 */
package com.heytap.cloudkit.libsync.service;

public enum CloudDownloadSubType {
    CLOUD_ID(0),

    URL(1);

    private final int type;

    CloudDownloadSubType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
