package com.jalrovik.stage;

/**
 * Told when a staged task is about to run and when it has run; on finish the callback decides
 * whether the task is closed.
 */
public interface StageCallback {
    void onPrepare(StageTask task);

    void onFinish(StageTask task);
}
