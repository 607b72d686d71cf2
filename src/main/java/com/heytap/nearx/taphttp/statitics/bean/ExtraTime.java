package com.heytap.nearx.taphttp.statitics.bean;

/**
 * Durations of the repeated DNS lookup, connect and TLS handshake within one connection attempt
 * (0 when the step ran only once). toString gives "dns-connect-tls".
 */
public final class ExtraTime {

    private long dns;
    private long connect;
    private long tls;

    public ExtraTime() {
        this(0L, 0L, 0L);
    }

    public ExtraTime(long dns, long connect, long tls) {
        this.dns = dns;
        this.connect = connect;
        this.tls = tls;
    }

    public long getDns() {
        return dns;
    }

    public void setDns(long dns) {
        this.dns = dns;
    }

    public long getConnect() {
        return connect;
    }

    public void setConnect(long connect) {
        this.connect = connect;
    }

    public long getTls() {
        return tls;
    }

    public void setTls(long tls) {
        this.tls = tls;
    }

    public void reset() {
        dns = 0L;
        connect = 0L;
        tls = 0L;
    }

    @Override
    public String toString() {
        return dns + "-" + connect + "-" + tls;
    }
}
