/*
 * Reports whether the OplusBuild OS version is 22 or later. Any Throwable while reading it is
 * logged and treated as false.
 */
package com.jalrovik.version;

import com.oplus.os.OplusBuild;

public final class VersionUtils {

    public static synchronized boolean isOs22OrLater() {
        try {
            return OplusBuild.getOplusOSVERSION() >= 22;
        } catch (Throwable t) {
            com.jalrovik.log.Logger2.logError("VersionUtils", "Get OsVersion Exception : " + t.toString());
        }
        return false;
    }
}
