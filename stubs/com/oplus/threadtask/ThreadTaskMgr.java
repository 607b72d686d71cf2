/*
 * Stand-in for com.oplus.threadtask.ThreadTaskMgr of the vendor thread-task library, which no
 * registry serves. Only what the project's code uses; tasks run on ThreadTaskManager's pool.
 */
package com.oplus.threadtask;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class ThreadTaskMgr {
    private static final ThreadTaskMgr INSTANCE = new ThreadTaskMgr();

    private ThreadTaskMgr() {
    }

    public static ThreadTaskMgr getsInstance() {
        return INSTANCE;
    }

    /** Same as ThreadTaskManager.execute. */
    public <T> void submit(Callable<T> task, TaskCallback<T> callback, boolean callbackOnMainThread,
                           long timeout, TimeUnit unit) {
        ThreadTaskManager.getInstance().execute(task, callback, callbackOnMainThread, timeout, unit);
    }
}
