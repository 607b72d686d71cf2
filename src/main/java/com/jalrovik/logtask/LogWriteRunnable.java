package com.jalrovik.logtask;

import com.jalrovik.cloudlog.CloudKitLogUtil;

/** Writes the queued line with one sequence number of an AsyncLogTask, once. */
public final class LogWriteRunnable implements Runnable {
    public final AsyncLogTask task;
    public final long sequence;

    public LogWriteRunnable(AsyncLogTask task, long sequence) {
        this.task = task;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        String[] line = task.pending.remove(sequence);
        if (line != null) {
            CloudKitLogUtil.info(line[0], line[1]);
        }
    }
}
