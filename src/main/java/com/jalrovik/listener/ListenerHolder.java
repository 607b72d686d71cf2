package com.jalrovik.listener;

/**
 * Mutable slot for one EventListener, which may be null.
 */
public final class ListenerHolder {
    public EventListener listener;

    /** Told of the event first; the secondary callback is told only when there is no primary. */
    public Callback primary;

    public Callback secondary;

    public Callback primary() {
        return primary;
    }

    public Callback secondary() {
        return secondary;
    }

    public interface Callback {
        void onEvent();
    }
}
