package com.jalrovik.logtask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Log lines queued for writing off the calling thread: each line gets a sequence number and is
 * written later by a LogWriteRunnable for that number on this task's executor.
 */
public final class AsyncLogTask {
    public final Executor executor;
    public final ConcurrentHashMap<Long, String[]> pending = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    public AsyncLogTask(Executor executor) {
        this.executor = executor;
    }

    /** Queues one line and returns its sequence number. */
    public long enqueue(String tag, String message) {
        long seq = sequence.incrementAndGet();
        pending.put(seq, new String[]{tag, message});
        return seq;
    }
}
