// Stand-in for the phone maker's OS compatibility wrapper of the package manager (not served by any registry). Its
// silent install goes through a privileged ROM service; this host has none, so the call reports it unsupported.
package com.oplus.compat.content.pm;

import android.content.Context;
import android.net.Uri;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public final class PackageManagerNative {

    private PackageManagerNative() {
    }

    public static void installPackage(Context context, Uri uri) throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("no privileged install service on this host for " + uri);
    }
}
