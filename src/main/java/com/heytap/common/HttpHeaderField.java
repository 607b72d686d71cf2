/*
 * Holds one HTTP header name for a config version, reachable directly and through a singleton
 * Companion object.
 */
package com.heytap.common;


public interface HttpHeaderField {
    public static final String CLOUD_CONFIG_VER = "TAP-APP-CONF-VER";
    public static final Companion Companion = HttpHeaderField.Companion.$$INSTANCE;

    public static final class Companion {
        public static final String CLOUD_CONFIG_VER = "TAP-APP-CONF-VER";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
