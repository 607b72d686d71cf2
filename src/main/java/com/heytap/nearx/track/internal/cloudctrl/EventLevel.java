/*
 * Ranks events from realtime to non-core, and each rank carries an int level used to look it up.
 */
package com.heytap.nearx.track.internal.cloudctrl;

/**
 * 类名:EventLevel
 */
public enum EventLevel {
    REALTIME_DATA(0),
    CORE_DATA(1),
    SUB_CORE_DATA(2),
    NO_CORE_DATA(3);

    public static final Companion Companion = new Companion();

    public static EventLevel getEnum(int value) {
        return Companion.getEnum(value);
    }
    private final int level;

    public final int value() {
        return level;
    }

    EventLevel(int level) {
        this.level = level;
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Scans the values linearly. An unknown level such as 7 or -1 falls back to CORE_DATA
         * rather than failing, so getEnum never returns null.
         */
        public final EventLevel getEnum(int value) {
            for (EventLevel event : EventLevel.values()) {
                if (event.value() == value) {
                    return event;
                }
            }
            return CORE_DATA;
        }
    }

}
