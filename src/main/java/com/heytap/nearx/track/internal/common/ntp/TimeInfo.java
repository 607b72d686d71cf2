/*
 * Pairs a received NTP message with the local arrival time in milliseconds; the details flag is
 * only stored and returned.
 */
package com.heytap.nearx.track.internal.common.ntp;

/**
 * A received NTP message together with the local time (ms) at which it arrived.
 */
public final class TimeInfo {
    private final NtpV3Packet message;
    private final long returnTime;
    private final boolean detailsComputed;

    public TimeInfo(NtpV3Packet message, long returnTime, boolean doComputeDetails) {
        // A null message is rejected at construction, so getMessage never returns null.
        if (message == null) {
            throw new IllegalArgumentException("message cannot be null");
        }
        this.message = message;
        this.returnTime = returnTime;
        this.detailsComputed = doComputeDetails;
    }

    public NtpV3Packet getMessage() {
        return message;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public boolean isDetailsComputed() {
        return detailsComputed;
    }
}
