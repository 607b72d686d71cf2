/*
 * Plain mutable pair of a timestamp and a retry count, with no logic.
 */
package com.jalrovik.callback2;

public final class TimingRecord {
    public long timestamp;
    public int retryCount;
}
