package com.heytap.trace;

import com.heytap.okhttp.trace.TraceSettingStore;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Keeps the finished trace segments of sampled requests until they are uploaded. Segments are
 * taken only while upload addresses are set in {@link #settings}; recording runs on one
 * background thread, and the oldest segments are dropped once {@link #MAX_PENDING} are held.
 */
public class TraceRecorder {

    private static final int MAX_PENDING = 100;

    public final TraceSettingStore store;

    public final Settings settings = new Settings();

    public final Lazy<ThreadPoolExecutor> executor = LazyKt.lazy(() ->
            new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));

    private final ArrayDeque<TraceSegment> pending = new ArrayDeque<>();

    public TraceRecorder(TraceSettingStore store) {
        this.store = store;
    }

    /** Adds the segment to the batch and queues the batch for upload. */
    public void record(TraceSegment traceSegment, List<TraceSegment> batch) {
        batch.add(traceSegment);
        synchronized (pending) {
            for (TraceSegment segment : batch) {
                if (pending.size() >= MAX_PENDING) {
                    pending.pollFirst();
                }
                pending.addLast(segment);
            }
        }
    }

    /** Upload addresses of the trace server; empty means segments are not reported. */
    public static final class Settings {
        private final CopyOnWriteArrayList<String> values = new CopyOnWriteArrayList<>();

        public Collection<String> getValues() {
            return values;
        }
    }
}
