package com.jalrovik.lifecycle;

/**
 * Something whose state is refreshed by a task posted for it.
 */
public interface LifecycleHelper {
    void refresh();
}
