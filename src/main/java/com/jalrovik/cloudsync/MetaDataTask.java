/*
 * Defers a stop request over a start and end pair. In mode 0 the target is a CloudIOScheduler
 * whose runStopAll is called. In any other mode the target is a CloudDataType passed to
 * CloudMetaDataSyncMgr.runStopBackupByDataType.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public final class MetaDataTask implements Runnable {
    public final int end;
    public final int mode;
    public final Object target;
    public final int start;

    /**
     * The caller sets mode last and must pass a target of the matching type.
     */
    public MetaDataTask(Object obj, int i, int i2, int i3) {
        this.mode = i3;
        this.target = obj;
        this.start = i;
        this.end = i2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = this.start;
                int i2 = this.end;
                ((CloudIOScheduler) this.target).runStopAll(i, i2);
                return;
            // Any non-zero mode treats target as a CloudDataType.
            default:
                int i3 = this.start;
                int i4 = this.end;
                CloudMetaDataSyncMgr.runStopBackupByDataType((CloudDataType) this.target, i3, i4);
                return;
        }
    }
}
