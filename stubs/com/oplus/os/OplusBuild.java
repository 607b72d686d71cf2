// Stand-in for the device OS build class of the phone maker's ROM (not served by any registry; a device is not
// rebuilt). On this host there is no such ROM, so its version numbers read as 0, as on a phone of another brand.
package com.oplus.os;

public final class OplusBuild {

    public static final class VERSION {
        public static final int SDK_VERSION = 0;
        public static final int SDK_SUB_VERSION = 0;

        private VERSION() {
        }
    }

    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return VERSION.SDK_VERSION;
    }
}
