/*
 * Carries a stop request for one cloud data type and a start/end pair, and runs it later as a
 * Runnable. Mode 0 stops the data type through a CloudIOScheduler. Mode 1 schedules a stop of
 * backup through CloudMetaDataSyncMgr with a module string. Each constructor fixes the mode
 * together with the target's type, so the cast in run always matches.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public final class CloudTask implements Runnable {
    public final CloudDataType dataType;
    public final int end;
    public final int mode;
    public final Object target;
    public final int start;

    /**
     * Sets mode 0 and keeps the scheduler as target, for a direct runStopDataType call.
     */
    public CloudTask(CloudIOScheduler cloudIOScheduler, CloudDataType cloudDataType, int i, int i2) {
        this.mode = 0;
        this.target = cloudIOScheduler;
        this.dataType = cloudDataType;
        this.start = i;
        this.end = i2;
    }

    /**
     * This constructor sets mode 1, holds the string as target, and run() sends it to
     * CloudMetaDataSyncMgr.scheduleStopBackupByModule.
     */
    public CloudTask(CloudDataType cloudDataType, String str, int i, int i2) {
        this.mode = 1;
        this.dataType = cloudDataType;
        this.target = str;
        this.start = i;
        this.end = i2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = this.start;
                int i2 = this.end;
                ((CloudIOScheduler) this.target).runStopDataType(this.dataType, i, i2);
                return;
            // Only the constructors set the final mode, to 0 or 1, so this branch runs exactly for
            // mode 1 with a String target.
            default:
                int i3 = this.start;
                int i4 = this.end;
                CloudMetaDataSyncMgr.scheduleStopBackupByModule(this.dataType, (String) this.target, i3, i4);
                return;
        }
    }
}
