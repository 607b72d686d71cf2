package com.heytap.common;

import kotlin.jvm.internal.DefaultConstructorMarker;


public final class Info {
    /**
     * Companion declares no members of its own; the static field builds it through the marker
     * constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * These keys name network details: network type, target IP, DNS type and QUIC round-trip time.
     */
    public static final String NETWORK_TYPE = "NETWORK_TYPE";
    public static final String TARGET_IP = "TARGET_IP";
    public static final String DNS_TYPE = "DNS_TYPE";
    public static final String QUIC_RTT = "QUIC_RTT";
    /**
     * Keys marking the end of the DNS, request, response, socket connect and secure-connect
     * phases.
     */
    public static final String DNS_END = "DNS_END";
    public static final String REQUEST_END = "REQUEST_END";
    public static final String RESPONSE_END = "RESPONSE_END";
    public static final String CONNECT_SOCKET_END = "CONNECT_SOCKET_END";
    public static final String SECURE_CONNECT_END = "SECURE_CONNECT_END";

    public static final class Companion {
        private Companion() {
        }

        /**
         * The static field calls this overload with null, and it delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
