/*
 * Builds threads for one of two schedulers, choosing the scheduler type and name prefix from kind
 * and ending each thread name with that scheduler's appId.
 */
package com.jalrovik.balance;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.listener.TrackTimingScheduler;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public final Object owner;

    public NamedThreadFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(final Runnable job) {
        int i2 = this.kind;
        final Object obj = this.owner;
        // kind 0 expects a TrackBalanceScheduler owner and any other value a TrackTimingScheduler;
        // a mismatched owner throws ClassCastException and a null one fails checkNotNull.
        switch (i2) {
            case 0: {
                TrackBalanceScheduler scheduler = (TrackBalanceScheduler) obj;
                Intrinsics.checkNotNull(scheduler, "this$0");
                return new Thread(job, "track_balance_task_" + scheduler.appId);
            }
            default: {
                TrackTimingScheduler scheduler = (TrackTimingScheduler) obj;
                Intrinsics.checkNotNull(scheduler, "this$0");
                return new Thread(job, "track_timing_task_" + scheduler.appId);
            }
        }
    }
}
