package com.jalrovik.pn;

/**
 * Keys shared by the statistics events.
 */
public final class EventKeys {
    public static final String K_EVENT_STATUS = "event_status";

    private EventKeys() {
    }
}
