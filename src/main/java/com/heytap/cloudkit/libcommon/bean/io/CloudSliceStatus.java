/*
 * Integer codes 0 to 3 for the state of a single transfer slice: not started, running, succeeded
 * or failed.
 */
package com.heytap.cloudkit.libcommon.bean.io;

import androidx.annotation.Keep;

@Keep
public enum CloudSliceStatus {
    INIT(0),
    RUNNING(1),
    SUCCESS(2),
    FAIL(3);
    
    private int status;

    CloudSliceStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
