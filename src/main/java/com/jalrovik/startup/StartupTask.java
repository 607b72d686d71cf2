package com.jalrovik.startup;

/**
 * A step of the app's start-up work (for example storing values from the loaded module
 * configuration); {@link #execute()} does the step.
 */
public interface StartupTask {

    void execute();
}
