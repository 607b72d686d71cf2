/*
 * Holds three string codes used in DNS requests. They are exposed only through a companion
 * singleton whose getters return the private constants.
 */
package com.heytap.httpdns.env;

import kotlin.jvm.internal.DefaultConstructorMarker;


public final class DnsRequestConstant {
    public static final Companion Companion = new Companion(null);
    private static final String HOST_IN_WHITE_LIST = "CODE_HOST_NOT_IN_WHITE_LIST";
    private static final String FORCE_LOCAL = "CODE_FORCE_LOCAL";
    private static final String DOMAIN_UNIT_SET = "DOMAIN_UNIT_SET";

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one, so
         * the outer class can create its single Companion.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getDOMAIN_UNIT_SET() {
            return DnsRequestConstant.DOMAIN_UNIT_SET;
        }

        public final String getFORCE_LOCAL() {
            return DnsRequestConstant.FORCE_LOCAL;
        }

        public final String getHOST_IN_WHITE_LIST() {
            return DnsRequestConstant.HOST_IN_WHITE_LIST;
        }
    }
}
