/*
 * Defers one of two no-argument CloudIOScheduler static calls on a stored scheduler: mode 0 calls
 * d and any other mode calls c.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;

public final class SchedulerTask implements Runnable {
    public final int mode;
    public final CloudIOScheduler scheduler;

    public SchedulerTask(CloudIOScheduler cloudIOScheduler, int i) {
        this.mode = i;
        this.scheduler = cloudIOScheduler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CloudIOScheduler.d(this.scheduler);
                return;
            // Every non-zero mode calls c.
            default:
                CloudIOScheduler.c(this.scheduler);
                return;
        }
    }
}
