package com.jalrovik.loginchain;

/**
 * Callback a chain step reports to when the chain resumes it (for example after the page comes
 * back to the foreground); it finishes the step the same way the first run's callback does.
 */
public interface ChainStepListener extends ChainCallback {
}
