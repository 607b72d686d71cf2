package com.jalrovik.listener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The real-time upload task of one track app: its work runs in order on its own thread, named
 * "track_realTime_task_" plus the task id.
 */
public final class RealTimeTask {

    public final long taskId;

    public final ExecutorService executor;

    public RealTimeTask(long taskId) {
        this.taskId = taskId;
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0, this));
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
