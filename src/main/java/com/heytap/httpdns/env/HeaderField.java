/*
 * Gathers string keys shared as constants so that code setting and reading them agrees on
 * spelling. Most are HTTP header names, and a few are lowercase configuration or logging keys.
 */
package com.heytap.httpdns.env;


public final class HeaderField {
    public static final String FORCE_HTTPS = "forceHttps";
    /**
     * A singleton exists, yet every other member is a static constant, so nothing needs it to
     * reach them.
     */
    public static final HeaderField INSTANCE = new HeaderField();
    public static final String GSLB_OKHTTP = "GSLB-OKHTTP";
    public static final String HEYTAP_APP = "TAP-APP";
    public static final String HEYTAP_GSLB = "TAP-GSLB";
    public static final String HTTPDNS_SIGNATURE = "httpdns-signature";
    public static final String HEADER_DN_UNIT_SET = "TAP-SET";
    public static final String LOCAL_DNS = "LOCAL-DNS";
    public static final String MAX_RETRY = "MAX-RETRY";
    public static final String PACKAGE_NAME = "Package-Name";
    public static final String KEY_HEADER_REQUEST_ID = "t-request-id";
    public static final String TAP_GSLB_KEY = "TAP-GSLB-KEY";
    public static final String LAST_IP = "Last-Ip";
    public static final String ROUTE_DATA = "Route-Data";
    public static final String HEYTAP_RETRY_IP = "TAP-RETRY-IP";
    public static final String HTTP_DNS_SERVER_PORT_DEBUG = "httpdns_debug_port";
    /**
     * Ends with an underscore, unlike the other keys, so it reads as a prefix.
     */
    public static final String KEY_GSLB_FORCE_LOCAL_DNS = "gslb_force_local_dns_";
    public static final String TRACE_ID = "traceId";
    public static final String LEVEL = "level";

    private HeaderField() {
    }
}
