/*
 * Singleton whose two static methods, dnsServerRkRel and dnsServerRkDev, each return a fixed
 * string literal.
 */
package com.heytap.taphttp.env;


public final class DnsServerRk {
    public static final DnsServerRk INSTANCE = new DnsServerRk();

    private DnsServerRk() {
    }

    public static final String dnsServerRkRel() {
        return "DNS_SERVER_RK_REL_PLACEHOLDER";
    }

    public static final String dnsServerRkDev() {
        return "DNS_SERVER_RK_DEV_PLACEHOLDER";
    }
}
