/*
 * Integer codes for the overall outcome of a cloud IO transfer: not started (0), succeeded (1) or
 * failed (2).
 */
package com.heytap.cloudkit.libcommon.bean.io;

import androidx.annotation.Keep;

@Keep
public enum CloudIOStatus {
    INIT(0),
    SUCCESS(1),
    FAIL(2);
    
    private final int status;

    CloudIOStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
