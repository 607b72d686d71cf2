/*
 * Issues request ids from a shared atomic counter as strings "1", "2" and so on, distinct across
 * threads.
 */
package com.heytap.cloudkit.libsync.helper;

import java.util.concurrent.atomic.AtomicLong;

public class CloudRequestIdHelper {
    private static final AtomicLong atomicLong = new AtomicLong();

    private CloudRequestIdHelper() {
    }

    public static String getRequestId() {
        return String.valueOf(atomicLong.incrementAndGet());
    }
}
