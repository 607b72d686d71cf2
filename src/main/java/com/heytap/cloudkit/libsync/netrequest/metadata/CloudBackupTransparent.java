/*
 * Wraps a single long sysVersion, which is 0 until set, with a getter, a setter and a toString
 * that prints it.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

public class CloudBackupTransparent {
    private long sysVersion;

    public long getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(long sysVersion) {
        this.sysVersion = sysVersion;
    }

    @Override
    public String toString() {
        return "CloudBackupTransparent{" +
                "sysVersion=" + sysVersion +
                '}';
    }
}
