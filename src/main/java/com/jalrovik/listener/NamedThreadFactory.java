/*
 * Creates threads whose naming and setup depend on type. Type 0 treats owner as a RealTimeTask and
 * names the thread after its taskId. Any other type treats owner as an ExecutorTask, wraps the
 * runnable in a SignTaskRunnable and names the non-daemon thread from that owner's counter.
 */
package com.jalrovik.listener;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.transition.SignTaskRunnable;
import com.heytap.mspsdk.executor.ExecutorTask;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Selects how owner is cast in newThread; an owner of the wrong class for the type fails with
     * ClassCastException.
     */
    public final int type;

    public final Object owner;

    public NamedThreadFactory(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                return new Thread(runnable, "track_realTime_task_" + ((RealTimeTask) this.owner).taskId);
            default:
                ExecutorTask mspExecutorTask = (ExecutorTask) this.owner;
                // incrementAndGet gives each thread from the same owner a distinct counter value
                // in its name.
                Thread thread = new Thread(new SignTaskRunnable(24, mspExecutorTask, runnable), "MSPSDK-Pool-" + mspExecutorTask.threadCounter.incrementAndGet());
                thread.setDaemon(false);
                return thread;
        }
    }
}
