package com.jalrovik.stage;

/**
 * A task run in stages that its callback closes with {@link #finish()}.
 */
public interface StageTask {
    void finish();
}
