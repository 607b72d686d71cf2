package com.jalrovik.dns;

/**
 * Outcome of a connection to one resolved address: whether the TCP connection and then the secure
 * layer were set up, and a detail of the failure (null while none).
 */
public final class DnsResult {
    public boolean connected;
    public boolean secured;
    public String detail;
}
