package com.oplus.nearx.track.internal.common;

/**
 * How a tracked event is uploaded: with the timed batches, at once, or with the hash batches. The
 * int value is what the event rules, the event tables and the upload worker's message codes use
 * (the worker's timing messages are the 1xx codes, its hash messages the 3xx codes).
 */
public enum UploadType {
    /** Stored and uploaded with the timed batches (TrackEventAllNet / TrackEventWifi). */
    TIMING(1),
    /** Uploaded at once (TrackEventRealTime). */
    REALTIME(2),
    /** Stored and uploaded with the hash batches (TrackEventHashAllNet / TrackEventHashWifi). */
    HASH(3);

    private final int value;

    UploadType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
