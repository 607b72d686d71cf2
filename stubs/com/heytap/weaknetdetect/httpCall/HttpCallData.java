package com.heytap.weaknetdetect.httpCall;

/**
 * Stands in for the HeyTap weak-network detection SDK's record of one HTTP call: whether the call,
 * its DNS lookup and its connect succeeded, why the connect failed, how long it took, and the
 * packet loss rate and round-trip time seen.
 */
public final class HttpCallData {

    public final boolean callSuccess;
    public final boolean dnsSuccess;
    public final boolean connectSuccess;
    public final String connectFailReason;
    public final long connectCostTime;
    public final double lossRate;
    public final int rtt;

    public HttpCallData(boolean callSuccess, boolean dnsSuccess, boolean connectSuccess, String connectFailReason,
            long connectCostTime, double lossRate, int rtt) {
        this.callSuccess = callSuccess;
        this.dnsSuccess = dnsSuccess;
        this.connectSuccess = connectSuccess;
        this.connectFailReason = connectFailReason;
        this.connectCostTime = connectCostTime;
        this.lossRate = lossRate;
        this.rtt = rtt;
    }
}
