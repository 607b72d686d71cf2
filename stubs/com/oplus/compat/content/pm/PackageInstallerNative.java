// Stand-in for the phone maker's OS compatibility wrapper of the package installer (not served by any registry).
// Its install goes through a privileged ROM service; this host has none, so the call reports it unsupported.
package com.oplus.compat.content.pm;

import android.app.PendingIntent;
import android.content.pm.PackageInstaller;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.io.File;

public final class PackageInstallerNative {

    private PackageInstallerNative() {
    }

    public static void install(PackageInstaller.SessionParams params, File file, PendingIntent pendingIntent)
            throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("no privileged install service on this host for " + file);
    }
}
