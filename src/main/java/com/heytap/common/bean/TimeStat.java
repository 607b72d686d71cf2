/*
 * Records the phases of one network call as pairs of timestamps. Each setter overwrites its field
 * with the current elapsed-realtime clock, so when a phase repeats, only its latest stamp is kept.
 * A value of 0 means the phase has not been stamped. socketTime and tlsTime derive durations
 * through the same guard, which reports 0 for an unfinished or reordered phase.
 */
package com.heytap.common.bean;

import android.os.SystemClock;

/**
 * Timestamps (ms, SystemClock.elapsedRealtime) of the phases of one call, filled in by the event
 * listener: call, DNS, socket connect, TLS handshake, request headers/body and response
 * headers/body. A phase that never ran keeps 0 for both ends.
 */
public final class TimeStat {
    private long startTime;
    private long endTime;
    private long dnsStartTime;
    private long dnsEndTime;
    private long socketStartTime;
    private long socketEndTime;
    private long tlsStartTime;
    private long tlsEndTime;
    private long requestHeadersStartTime;
    private long requestHeadersEndTime;
    private long requestBodyStartTime;
    private long requestBodyEndTime;
    private long responseHeadersStartTime;
    private long responseHeadersEndTime;
    private long responseBodyStartTime;
    private long responseBodyEndTime;

    /**
     * Elapsed realtime is monotonic, so durations are not affected when the wall clock is changed.
     */
    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    /** Takes every timestamp of other. */
    public void copy(TimeStat other) {
        // A null source leaves every current stamp as it is.
        if (other == null) {
            return;
        }
        startTime = other.startTime;
        endTime = other.endTime;
        dnsStartTime = other.dnsStartTime;
        dnsEndTime = other.dnsEndTime;
        socketStartTime = other.socketStartTime;
        socketEndTime = other.socketEndTime;
        tlsStartTime = other.tlsStartTime;
        tlsEndTime = other.tlsEndTime;
        requestHeadersStartTime = other.requestHeadersStartTime;
        requestHeadersEndTime = other.requestHeadersEndTime;
        requestBodyStartTime = other.requestBodyStartTime;
        requestBodyEndTime = other.requestBodyEndTime;
        responseHeadersStartTime = other.responseHeadersStartTime;
        responseHeadersEndTime = other.responseHeadersEndTime;
        responseBodyStartTime = other.responseBodyStartTime;
        responseBodyEndTime = other.responseBodyEndTime;
    }

    public void start() {
        startTime = now();
    }

    public void end() {
        endTime = now();
    }

    public void dnsStart() {
        dnsStartTime = now();
    }

    public void dnsEnd() {
        dnsEndTime = now();
    }

    /**
     * A retry overwrites the start but keeps the earlier end until socketEnd runs. For example,
     * start 2000 with an old end of 1500 gives a socketTime of 0.
     */
    public void socketStart() {
        socketStartTime = now();
    }

    public void socketEnd() {
        socketEndTime = now();
    }

    public void tlsStart() {
        tlsStartTime = now();
    }

    public void tlsEnd() {
        tlsEndTime = now();
    }

    /** A failed connect attempt closes the socket phase, and the TLS phase if it had begun. */
    public void connectFailed() {
        // One reading is shared, so the socket and TLS phases close at the same instant.
        long time = now();
        socketEndTime = time;
        // The TLS end is filled only for a handshake that began and has not finished. For example,
        // tlsStart 1000 and a failure at 1300 give a tlsTime of 300, while tlsStart 0 leaves both
        // values at 0.
        if (tlsStartTime != 0L && tlsEndTime == 0L) {
            tlsEndTime = time;
        }
    }

    public void requestHeadersStart() {
        requestHeadersStartTime = now();
    }

    public void requestHeadersEnd() {
        requestHeadersEndTime = now();
    }

    public void requestBodyStart() {
        requestBodyStartTime = now();
    }

    public void requestBodyEnd() {
        requestBodyEndTime = now();
    }

    public void responseHeadersStart() {
        responseHeadersStartTime = now();
    }

    public void responseHeadersEnd() {
        responseHeadersEndTime = now();
    }

    public void responseBodyStart() {
        responseBodyStartTime = now();
    }

    public void responseBodyEnd() {
        responseBodyEndTime = now();
    }

    /** Socket connect duration in ms, or 0 when the phase did not complete. */
    public long socketTime() {
        return duration(socketStartTime, socketEndTime);
    }

    /** TLS handshake duration in ms, or 0 when the phase did not complete. */
    public long tlsTime() {
        return duration(tlsStartTime, tlsEndTime);
    }

    private static long duration(long start, long end) {
        // For example, 1000 to 1250 gives 250. An unset start, or an end of 0 or earlier than the
        // start, gives 0 instead of a negative value.
        return start > 0L && end >= start ? end - start : 0L;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDnsStartTime() {
        return dnsStartTime;
    }

    public long getDnsEndTime() {
        return dnsEndTime;
    }

    public long getSocketStartTime() {
        return socketStartTime;
    }

    public long getTlsStartTime() {
        return tlsStartTime;
    }

    public long getTlsEndTime() {
        return tlsEndTime;
    }

    public long getRequestHeadersStartTime() {
        return requestHeadersStartTime;
    }
}
