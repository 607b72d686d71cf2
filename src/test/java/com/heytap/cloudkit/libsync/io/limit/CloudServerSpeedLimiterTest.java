/*
 * Checks that CloudServerSpeedLimiter reports a limit and its percent only while the end timestamp
 * lies in the future; once it has passed, isLimit is false and limitPercent reads back as 1.0.
 */
package com.heytap.cloudkit.libsync.io.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The server speed limit holds until its end time, then falls back to full speed. */
public class CloudServerSpeedLimiterTest {

    @Test
    public void limitHoldsUntilItsEndTime() {
        CloudServerSpeedLimiter limiter = new CloudServerSpeedLimiter();
        limiter.setLimitPercent(0.3);
        limiter.setLimitToTs(System.currentTimeMillis() + 60_000);
        assertTrue(limiter.isLimit());
        assertEquals(0.3, limiter.limitPercent(), 0.0);
    }

    @Test
    public void expiredLimitResetsToFullSpeed() {
        CloudServerSpeedLimiter limiter = new CloudServerSpeedLimiter();
        limiter.setLimitPercent(0.3);
        // An end time 1 ms in the past makes the limit expired, so the stored 0.3 gives way to
        // full speed.
        limiter.setLimitToTs(System.currentTimeMillis() - 1);
        assertFalse(limiter.isLimit());
        assertEquals(1.0, limiter.limitPercent(), 0.0);
    }

    @Test
    public void setLimitDoesNotSwitchTheServerLimitOn() {
        CloudServerSpeedLimiter limiter = new CloudServerSpeedLimiter();
        // setLimit(true) alone, with no end time set, still leaves isLimit false.
        limiter.setLimit(true);
        assertFalse(limiter.isLimit());
    }
}
