/*
 * Stand-in for com.oplus.threadtask.TaskCallback of the vendor thread-task library, which no
 * registry serves. Only what the project's code uses.
 */
package com.oplus.threadtask;

/** Told once how a task ended: its state, its result (on SUCCESS), the thread it ran on and the error (on FAIL). */
public interface TaskCallback<T> {
    void onResult(ResultState state, T result, Thread thread, Throwable error);
}
