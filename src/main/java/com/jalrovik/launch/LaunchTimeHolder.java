package com.jalrovik.launch;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the last launch-related timestamp (milliseconds since the epoch) that a screen recorded;
 * 0 until one is set.
 */
public final class LaunchTimeHolder {

    public static final AtomicLong timestamp = new AtomicLong();

    private LaunchTimeHolder() {
    }
}
