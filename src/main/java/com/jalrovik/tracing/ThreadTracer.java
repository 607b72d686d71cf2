package com.jalrovik.tracing;

/**
 * Remembers, per worker thread, whether the task running on it asked for a strict thread
 * environment. The cloud kit pools set the flag before every task, because pool threads are reused.
 */
public final class ThreadTracer {

    private static final ThreadTracer INSTANCE = new ThreadTracer();

    private final ThreadLocal<Boolean> strictThreadEnv = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    private ThreadTracer() {
    }

    public static ThreadTracer getInstance() {
        return INSTANCE;
    }

    public void setStrictThreadEnv(boolean strict) {
        strictThreadEnv.set(strict);
    }

    /** Whether the task on the current thread runs in a strict thread environment. */
    public boolean isStrictThreadEnv() {
        return strictThreadEnv.get();
    }
}
