/*
 * Applies one of two CloudIOScheduler static operations to each CloudDataType it is handed. Mode 0
 * routes to CloudIOScheduler.o and any other mode to CloudIOScheduler.l, always with the stored
 * scheduler.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public final class CloudTypeAction implements CloudDataType.CloudDataTypeAction {
    public final int mode;
    public final CloudIOScheduler scheduler;

    public CloudTypeAction(CloudIOScheduler cloudIOScheduler, int i) {
        this.mode = i;
        this.scheduler = cloudIOScheduler;
    }

    @Override
    // com.heytap.cloudkit.libsync.service.CloudDataType.CloudDataTypeAction
    public final void forEach(CloudDataType cloudDataType) {
        // Any mode other than 0 goes to l, not just 1.
        switch (this.mode) {
            case 0:
                CloudIOScheduler.o(this.scheduler, cloudDataType);
                return;
            default:
                CloudIOScheduler.l(this.scheduler, cloudDataType);
                return;
        }
    }
}
