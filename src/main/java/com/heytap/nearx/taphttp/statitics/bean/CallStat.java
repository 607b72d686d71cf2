package com.heytap.nearx.taphttp.statitics.bean;

import com.jalrovik.stat.CommonStat;
import com.jalrovik.stat.HttpStat;
import com.jalrovik.stat.QuicStat;

/**
 * Statistics of one call: the common part (package, network, protocol, target ip), the HTTP
 * timings and the QUIC timings. bodyException is set once the final response headers are in, so a
 * failure after that point is a failure while reading the body.
 */
public final class CallStat {

    private final CommonStat commonStat;
    private final HttpStat httpStat;
    private final QuicStat quicStat;
    private volatile boolean bodyException;

    public CallStat(CommonStat commonStat, HttpStat httpStat, QuicStat quicStat) {
        this.commonStat = commonStat;
        this.httpStat = httpStat;
        this.quicStat = quicStat;
    }

    public CommonStat getCommonStat() {
        return commonStat;
    }

    public HttpStat getHttpStat() {
        return httpStat;
    }

    public QuicStat getQuicStat() {
        return quicStat;
    }

    public boolean getBodyException() {
        return bodyException;
    }

    public void setBodyException(boolean bodyException) {
        this.bodyException = bodyException;
    }
}
