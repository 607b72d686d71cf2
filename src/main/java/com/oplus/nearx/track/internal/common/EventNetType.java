package com.oplus.nearx.track.internal.common;

/**
 * Network on which a tracked event may be uploaded: on any network, or on Wi-Fi only. The int
 * value is what the event tables store in their netType column.
 */
public enum EventNetType {
    /** The event may be uploaded on any network. */
    NET_TYPE_ALL_NET(1),
    /** The event waits for Wi-Fi. */
    NET_TYPE_WIFI(2);

    private final int value;

    EventNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * The type stored under the given value; unknown values count as
     * {@link #NET_TYPE_ALL_NET}, the default of the event tables.
     */
    public static EventNetType valueOf(int value) {
        for (EventNetType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NET_TYPE_ALL_NET;
    }
}
