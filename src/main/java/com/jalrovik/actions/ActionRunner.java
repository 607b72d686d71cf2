package com.jalrovik.actions;

/**
 * Something that performs one deferred action when a dispatcher runs it (for example on the main
 * thread).
 */
public interface ActionRunner {

    /** Performs the action. */
    void runAction();
}
