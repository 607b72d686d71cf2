package com.oplus.nearx.track.internal.common;

/**
 * Kind of a tracked event: a business event or a technical one. The int value is what the event
 * tables store in their data_type column and what the event counts are kept by; code that sees
 * any value other than TECH treats the event as BIZ.
 */
public enum DataType {
    /** Business event; the default when a stored event names no type. */
    BIZ(1),
    /** Technical event; trimmed first when storage is full. */
    TECH(2);

    private final int value;

    DataType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
