package com.jalrovik.executor;

/**
 * A task keyed on the executor it is posted to; {@link #handle(int)} runs it there with the int
 * that was posted along.
 */
public interface AcExecutorKey {
    void handle(int value);
}
