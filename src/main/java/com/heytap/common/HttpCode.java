/*
 * Integer HTTP status code constants, each declared twice: as interface fields and again in the
 * nested Companion class reached through the Companion field. Both paths give identical values, so
 * a change to one copy must be made in the other.
 */
package com.heytap.common;


public interface HttpCode {
    public static final int Code_389 = 389;
    public static final int Code_399 = 399;
    /**
     * Codes 500 through 504 are the standard HTTP server-error statuses.
     */
    public static final int Code_500 = 500;
    public static final int Code_501 = 501;
    public static final int Code_502 = 502;
    public static final int Code_503 = 503;
    public static final int Code_504 = 504;
    public static final Companion Companion = HttpCode.Companion.$$INSTANCE;

    public static final class Companion {
        public static final int Code_389 = 389;
        public static final int Code_399 = 399;
        public static final int Code_500 = 500;
        public static final int Code_501 = 501;
        public static final int Code_502 = 502;
        public static final int Code_503 = 503;
        public static final int Code_504 = 504;
        /**
         * Single shared instance, because the private constructor blocks any other creation.
         */
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
