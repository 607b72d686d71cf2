package com.jalrovik.unregister;

/**
 * An account-unregister task in flight: the owner that started it and the callback that gets its result. Both
 * are released (set to null, see ViewTaskRunnable ACTION_POST_UNREGISTER) once the task is over, so the task
 * keeps neither alive.
 */
public class UnregisterTask {
    public Object owner;
    public Object callback;

    public UnregisterTask(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
