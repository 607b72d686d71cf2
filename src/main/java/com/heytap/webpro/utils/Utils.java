package com.heytap.webpro.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Helpers of the web container.
 */
public final class Utils {
    private static final String TAG = "WebProUtils";

    private Utils() {
    }

    /**
     * True when {@code uri} points into this app's private storage, so a page must not receive it
     * from a file chooser: a file URI whose real path lies under the app's data directory, or a
     * content URI served by one of this app's own providers. A null URI is not private.
     */
    public static boolean isInPrivateDir(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                return false;
            }
            try {
                String filePath = new File(path).getCanonicalPath();
                String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
                return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
            } catch (IOException e) {
                // A path that cannot be resolved is refused rather than risked.
                Log.w(TAG, "isInPrivateDir: " + e.getMessage());
                return true;
            }
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            String authority = uri.getAuthority();
            if (authority == null) {
                return false;
            }
            ProviderInfo provider = context.getPackageManager().resolveContentProvider(authority, 0);
            return provider != null && context.getPackageName().equals(provider.packageName);
        }
        return false;
    }
}
