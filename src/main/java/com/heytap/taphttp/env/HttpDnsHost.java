/*
 * Exposes one address string, computed once when the class loads, through a single shared
 * instance.
 */
package com.heytap.taphttp.env;


public final class HttpDnsHost {
    public static final HttpDnsHost INSTANCE = new HttpDnsHost();
    private static final String HOST_RLS_IN;

    private HttpDnsHost() {
    }

    static {
        Constants.Companion companion = Constants.Companion;
        // Wraps the byte2utf8 result in an http scheme and a .com suffix.
        HOST_RLS_IN = "http://" + EnvKt.byte2utf8(companion.getHTTPDNS_URL()) + ".com";
    }

    public final String getHOST_RLS_IN() {
        return HOST_RLS_IN;
    }
}
