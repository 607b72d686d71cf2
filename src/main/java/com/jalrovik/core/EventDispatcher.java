package com.jalrovik.core;

/**
 * Delivers events to listeners.
 */
public final class EventDispatcher {

    public interface Listener {
        void onEvent(Event event);
    }
}
