package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public final class DispatchRunnable implements Runnable {
    public final int end;
    public final int mode;
    public final Object target;
    public final String tag;
    public final int start;

    /**
     * The last argument is the mode. 0 treats target as a CloudIOScheduler and calls i; any other
     * value treats it as a CloudDataType and calls CloudMetaDataSyncMgr.scheduleStopRecoveryByModule with the same tag and
     * range.
     */
    public DispatchRunnable(Object obj, String str, int i, int i2, int i3) {
        this.mode = i3;
        this.target = obj;
        this.tag = str;
        this.start = i;
        this.end = i2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = this.start;
                int i2 = this.end;
                ((CloudIOScheduler) this.target).runStopModule(this.tag, i, i2);
                return;
            default:
                int i3 = this.start;
                int i4 = this.end;
                CloudMetaDataSyncMgr.scheduleStopRecoveryByModule((CloudDataType) this.target, this.tag, i3, i4);
                return;
        }
    }
}
