/*
 * Stand-in for com.oplus.threadtask.ResultState of the vendor thread-task library, which no
 * registry serves. Only what the project's code uses.
 */
package com.oplus.threadtask;

/** How a submitted task ended. */
public enum ResultState {
    /** The task returned a result. */
    SUCCESS,
    /** The task threw. */
    FAIL,
    /** The task did not finish within its time limit. */
    TIMEOUT
}
