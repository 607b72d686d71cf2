package com.jalrovik.core;

/**
 * Callback types that can be registered with a callback list.
 */
public interface Callbacks {
    /**
     * A registered listener; implementations carry the object that is notified (e.g. a log
     * handler wrapped by LoggerDelegate).
     */
    interface Listener {
    }
}
